package a.c.l.marker;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Forwards selection events to the section so it applies the current label state.
 */
class DotLabelRefreshListener implements SelectionListener {
    final DotLabelOverrideSection section;

    DotLabelRefreshListener(DotLabelOverrideSection section) {
        this.section = section;
    }

    public void widgetDefaultSelected(SelectionEvent event) {
        DotLabelOverrideSection.applyLabelFromState(this.section);
    }

    public void widgetSelected(SelectionEvent event) {
        DotLabelOverrideSection.applyLabelFromState(this.section);
    }
}
