package briverel.common.widget.dialog;

/**
 * A row of BottomItemDialog: the dialog shows each model's getValue().
 */
public class BottomModel {

    public String getValue() {
        return null;
    }
}
