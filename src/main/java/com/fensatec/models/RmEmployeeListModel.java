/*
 * Adapts EmpList.EmpListApp for the picker: its Text is exposed as getName and its Selected flag
 * as isChecked, and all state lives in the parent.
 */
package com.fensatec.models;

/**
 * One employee of the reporting manager's drop-down list (Employee/DdlGetEmployeesByRm), which has
 * the same Disabled/Group/Selected/Text/Value entries as EmpList. The picker shows the Text as the
 * name, keeps the Value as the employee id and marks the Selected entry.
 */
public class RmEmployeeListModel extends EmpList.EmpListApp {

    public RmEmployeeListModel(boolean disabled, String group, boolean selected, String text, String value) {
        super(disabled, group, selected, text, value);
    }

    /**
     * Returns the same value as getText, under the name the picker reads.
     */
    public String getName() {
        return getText();
    }

    public boolean isChecked() {
        return isSelected();
    }
}
