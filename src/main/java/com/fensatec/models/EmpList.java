/*
 * Holds a list of EmpListApp entries. Each entry has two flags, Disabled and Selected, and three
 * strings, Group, Text and Value.
 */
package com.fensatec.models;

import java.util.ArrayList;

public class EmpList {
    /**
     * The list is public and starts empty. Callers may add to it directly or through the getter,
     * and the setter replaces it with the caller's list itself rather than a copy.
     */
    public ArrayList<EmpListApp> empListApps = new ArrayList<>();

    public ArrayList<EmpListApp> getEmpListApps() {
        return empListApps;
    }

    public void setEmpListApps(ArrayList<EmpListApp> empListApps) {
        this.empListApps = empListApps;
    }

    /**
     * Being static, this nested class is created as new EmpList.EmpListApp(...) without needing an
     * EmpList. Its fields are public and also have accessors. Value is a String, so a numeric id
     * stays as text until the caller parses it.
     */
    public static class EmpListApp {
        public boolean Disabled;
        public String Group;
        public boolean Selected;
        public String Text;
        public String Value;

        public boolean isDisabled() {
            return Disabled;
        }

        public void setDisabled(boolean disabled) {
            Disabled = disabled;
        }

        public String getGroup() {
            return Group;
        }

        public void setGroup(String group) {
            Group = group;
        }

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean selected) {
            Selected = selected;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public EmpListApp(boolean disabled, String group, boolean selected, String text, String value) {
            Disabled = disabled;
            Group = group;
            Selected = selected;
            Text = text;
            Value = value;
        }
    }
}
