/*
 * Application subclass that holds app-wide shared state, reached by casting
 * getApplicationContext(). hc is a HelpingClass instance, and since every field of HelpingClass is
 * static it points to one store for the whole process. hc2 keeps the banner details, the banner
 * list, a maximum user count, a team list and the declared matches as ordinary instance fields.
 */
package com.telbevex.app.Extras;

import android.app.Application;

import com.telbevex.app.GetSet.BannersGetSet;
import com.telbevex.app.GetSet.ContestMatchListGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;

import java.util.ArrayList;

public class GlobalVariables extends Application {

    public HelpingClass hc = new HelpingClass();
    public HelpingClass2 hc2 = new HelpingClass2();

    /**
     * A static nested class, so it holds no reference to the Application; its single instance
     * lives in hc2 for as long as the process runs.
     */
    public static class HelpingClass2 {
        /**
         * The banner strings start as empty strings rather than null, while the lists stay null
         * until a setter runs.
         */
        private String bannerImage = "", bannerLink = "", bannerPosition = "", bannerUrl = "", extraText = "";
        private ArrayList<BannersGetSet> bannersList;
        private int maximum_user;
        private ArrayList<SelectedTeamsGetSet> teamsList;
        private ArrayList<ContestMatchListGetSet> declaredMatches;

        public String getBannerImage() {
            return bannerImage;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public String getBannerLink() {
            return bannerLink;
        }

        public void setBannerLink(String bannerLink) {
            this.bannerLink = bannerLink;
        }

        public String getBannerPosition() {
            return bannerPosition;
        }

        public void setBannerPosition(String bannerPosition) {
            this.bannerPosition = bannerPosition;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getExtraText() {
            return extraText;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public ArrayList<BannersGetSet> getBannersList() {
            return bannersList;
        }

        /**
         * Stores the list reference as given, so the caller and this holder share one list and can
         * both change it.
         */
        public void setBannersList(ArrayList<BannersGetSet> bannersList) {
            this.bannersList = bannersList;
        }

        public int getMaximum_user() {
            return maximum_user;
        }

        public void setMaximum_user(int maximum_user) {
            this.maximum_user = maximum_user;
        }

        public ArrayList<SelectedTeamsGetSet> getTeamsList() {
            return teamsList;
        }

        public void setTeamsList(ArrayList<SelectedTeamsGetSet> teamsList) {
            this.teamsList = teamsList;
        }

        public void setDeclaredMatches(ArrayList<ContestMatchListGetSet> declaredMatches) {
            this.declaredMatches = declaredMatches;
        }
    }
}
