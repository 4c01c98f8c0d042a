/*
 * Pairs an int value with a selected flag, set through the one two-argument constructor; the
 * fields are public, so the accessors are optional.
 */
package com.telbevex.app.GetSet;

public class multiplierGetSet {

    public int value;
    public boolean selected;

    public multiplierGetSet(int value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
