/*
 * Groups CompOffModel entries into five independent lists. Each list starts empty, its getter
 * returns the live list, and its setter swaps in the caller's own list.
 */
package com.fensatec.models;

import java.util.ArrayList;

public class CompOffModelMain {

    /**
     * Nothing here moves entries between lists or checks membership. One CompOffModel can sit in
     * several lists or in none, and keeping the split consistent is up to callers.
     */
    ArrayList<CompOffModel> compOffModels = new ArrayList<>();
    ArrayList<CompOffModel> compOffModelsComp = new ArrayList<>();

    ArrayList<CompOffModel> compOffModelsPending = new ArrayList<>();
    ArrayList<CompOffModel> compOffModelsAccepted = new ArrayList<>();
    ArrayList<CompOffModel> compOffModelsRejected = new ArrayList<>();

    /**
     * Returns the stored reference, not a copy, so adding to the result changes this holder. After
     * a setter is given null, this getter returns null.
     */
    public ArrayList<CompOffModel> getCompOffModels() {
        return compOffModels;
    }

    public void setCompOffModels(ArrayList<CompOffModel> compOffModels) {
        this.compOffModels = compOffModels;
    }

    public ArrayList<CompOffModel> getCompOffModelsComp() {
        return compOffModelsComp;
    }

    public void setCompOffModelsComp(ArrayList<CompOffModel> compOffModelsComp) {
        this.compOffModelsComp = compOffModelsComp;
    }

    public ArrayList<CompOffModel> getCompOffModelsAccepted() {
        return compOffModelsAccepted;
    }

    public void setCompOffModelsAccepted(ArrayList<CompOffModel> compOffModelsAccepted) {
        this.compOffModelsAccepted = compOffModelsAccepted;
    }

    public ArrayList<CompOffModel> getCompOffModelsRejected() {
        return compOffModelsRejected;
    }

    public void setCompOffModelsRejected(ArrayList<CompOffModel> compOffModelsRejected) {
        this.compOffModelsRejected = compOffModelsRejected;
    }

    public ArrayList<CompOffModel> getCompOffModelsPending() {
        return compOffModelsPending;
    }

    public void setCompOffModelsPending(ArrayList<CompOffModel> compOffModelsPending) {
        this.compOffModelsPending = compOffModelsPending;
    }
}
