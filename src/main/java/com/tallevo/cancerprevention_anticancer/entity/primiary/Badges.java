/*
 * Holds nine boolean badge flags, each with a getter and a setter, on a BaseObservable for Android
 * data binding. Only lobby and main_feeds are @Bindable and call notifyPropertyChanged in their
 * setters, so bound listeners hear about changes to those two alone. The other seven setters just
 * store the value, and a view showing those flags must be rebound to pick up new values.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class Badges extends BaseObservable implements Serializable{
    @FieldAlias(name = "diet_report")
    private boolean diet_report;
    @FieldAlias(name = "green_channel")
    private boolean green_channel;
    @FieldAlias(name = "diet")
    private boolean diet;
    @FieldAlias(name = "lobby")
    private boolean lobby;
    @FieldAlias(name = "main_feeds")
    private boolean main_feeds;
    @FieldAlias(name = "news")
    private boolean news;
    @FieldAlias(name = "tumor_index")
    private boolean tumor_index;
    @FieldAlias(name = "diagnostic_explain")
    private boolean diagnostic_explain;
    @FieldAlias(name = "condition_report")
    private boolean condition_report;

    public boolean isDiet_report() {
        return diet_report;
    }

    public void setDiet_report(boolean diet_report) {
        this.diet_report = diet_report;
    }

    public boolean isGreen_channel() {
        return green_channel;
    }

    public void setGreen_channel(boolean green_channel) {
        this.green_channel = green_channel;
    }

    public boolean isDiet() {
        return diet;
    }

    public void setDiet(boolean diet) {
        this.diet = diet;
    }

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public boolean isTumor_index() {
        return tumor_index;
    }

    public void setTumor_index(boolean tumor_index) {
        this.tumor_index = tumor_index;
    }

    public boolean isDiagnostic_explain() {
        return diagnostic_explain;
    }

    public void setDiagnostic_explain(boolean diagnostic_explain) {
        this.diagnostic_explain = diagnostic_explain;
    }

    public boolean isCondition_report() {
        return condition_report;
    }

    public void setCondition_report(boolean condition_report) {
        this.condition_report = condition_report;
    }
    @Bindable()
    public boolean isLobby() {
        return lobby;
    }

    public void setLobby(boolean lobby) {
        this.lobby = lobby;
        // Passes a literal field id rather than a generated constant, and listeners receive
        // exactly this number. Because it is a literal, renaming or adding bindable properties
        // never updates it.
        notifyPropertyChanged(41);

    }
    @Bindable()
    public boolean isMain_feeds() {
        return main_feeds;
    }

    public void setMain_feeds(boolean main_feeds) {
        this.main_feeds = main_feeds;
        // Uses the same literal-id pattern as setLobby, with its own number. The two numbers must
        // differ for listeners to tell the properties apart.
        notifyPropertyChanged(42);
    }
}
