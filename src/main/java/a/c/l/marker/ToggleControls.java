/*
 * Colour target that enables or disables the section's apply label and switches its foreground
 * between two system colours.
 */
package a.c.l.marker;

import app.inspector.colour.ColourTarget;

class ToggleControls implements ColourTarget {
    final DotLabelOverrideSection section;

    ToggleControls(DotLabelOverrideSection section) {
        this.section = section;
    }

    public void setEnabled(boolean enabled) {
        // Picked from two system colour constants, one for enabled and one for disabled. System
        // colours belong to the display, so they are not disposed here.
        int color;
        if(enabled) {
            color = 30;
        } else {
            color = 33;
        }

        DotLabelOverrideSection.getApplyLabel(this.section).setForeground(DotLabelOverrideSection.getApplyLabel(this.section).getDisplay().getSystemColor(color));
        DotLabelOverrideSection.getApplyLabel(this.section).setEnabled(enabled);
    }

    public boolean isDisposed() {
        // Reports the label's state, so the colour target counts as disposed once the label is.
        return DotLabelOverrideSection.getApplyLabel(this.section).isDisposed();
    }
}
