package app.editor.figure;

import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * Cell editor validator that resets its callback and accepts every value.
 */
public class ValidatorAdapter implements ICellEditorValidator {
    private final LabelCallback listener;

    public ValidatorAdapter(LabelCallback listener) {
        this.listener = listener;
    }

    @Override
    public String isValid(Object value) {
        String status = clearError();

        return status;
    }

    private String clearError() {
        listener.reset();
        return null;
    }

}
