/*
 * Setter-filled holder for one team member. RMTeamAdapter shows and searches emp_name and
 * emp_device_id and tints the circle by colorindex; emp_id is not read there.
 */
package com.fensatec.ams.track_team_location.model;

/**
 * One member of the reporting manager's team on the team-monitoring list. colorindex (0 to 3)
 * picks the member's circle background.
 */
public class RMTeamModel {
    int emp_id;
    String emp_name;
    /**
     * Shown after "ID: " on the row and matched by the search as its decimal text.
     */
    int emp_device_id;
    int colorindex;

    public int getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public int getEmp_device_id() {
        return emp_device_id;
    }

    public void setEmp_device_id(int emp_device_id) {
        this.emp_device_id = emp_device_id;
    }

    public int getColorindex() {
        return colorindex;
    }

    public void setColorindex(int colorindex) {
        this.colorindex = colorindex;
    }
}
