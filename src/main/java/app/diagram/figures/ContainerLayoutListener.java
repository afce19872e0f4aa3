package app.diagram.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutListener;

class ContainerLayoutListener extends LayoutListener.Stub {
    ContainerLayoutListener(ViewController owner) {
        this.owner = owner;
    }

    final ViewController owner;

    /**
     * Repositions the owner after the container has been laid out; the layout
     * itself is always left to the container.
     */
    @Override
    public boolean layout(IFigure container) {
        boolean layoutCompleted = false;
        if (ViewController.getSettings(owner).isEnabled()) {
            layoutCompleted = ViewController.positionOwnerAboveFingerColumn(owner, container);
        }
        if (!layoutCompleted && ViewController.shouldAlignOwner(owner)) {
            ViewController.alignOwnerBasedOnStrings(owner, container);
        }
        return false;
    }
}
