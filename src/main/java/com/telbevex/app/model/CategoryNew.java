/*
 * Wraps a list of ContestsGetSet items with a Boolean success flag. The getter returns the stored
 * list itself, so a caller's edits to it change this object.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.ContestsGetSet;

import java.util.ArrayList;

@Keep
public class CategoryNew {
    ArrayList<ContestsGetSet> data;
    Boolean success;

    public ArrayList<ContestsGetSet> getData()
    {
        return data;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public void setData(ArrayList<ContestsGetSet> data)
    {
        this.data = data;
    }

    public void setSuccess(Boolean success)
    {
        this.success = success;
    }
}
