package com.dorlador.app.module.dudaoac.model;

/**
 * One option of a multiple-choice list and whether it is checked.
 */
public class OptionModel {

    private String Name;
    private boolean IsChecked;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean IsChecked) {
        this.IsChecked = IsChecked;
    }
}
