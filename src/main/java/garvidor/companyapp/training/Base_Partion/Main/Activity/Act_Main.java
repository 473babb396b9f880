/*
 * Builds the main screen from one text view for the home data and twelve section text views made
 * in code, then starts the home request and every section loader through MainPresenter. The
 * presenter answers through the MainView callbacks: the home group writes to tvHome, and each
 * section group writes its wait text, joined titles or failure string into its own fixed slot of
 * sections. A blocked user or device leads to a logout request, and each logout outcome ends the
 * session here and restarts the app at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_List;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The main screen: the home data on top, then one view per section in the order MainPresenter
 * declares the section loaders. A tap on a section's view reloads that section.
 */
public class Act_Main extends AppCompatActivity implements MainView, UnauthorizedView {
    /**
     * Set by inject_main in onCreate through Act_Main_MembersInjector, which assigns the field
     * directly, so it must stay non-private.
     */
    @Inject
    public RetrofitApiInterface retrofitInterface;
    private MainPresenter mainPresenter;
    private ClsSharedPreference sharedPreference;
    private TextView tvHome;
    /**
     * One view per section, indexed by the slot numbers the section callbacks use, from ad at 0 to
     * training at 11; the array length and those numbers must change together, as an index of 12
     * or more throws ArrayIndexOutOfBoundsException.
     */
    private final TextView[] sections = new TextView[12];

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept each view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((Global) getApplication()).getGitHubComponent().inject_main(this);
        sharedPreference = new ClsSharedPreference(this);
        // Must follow the injection call above; before it, retrofitInterface is still null and the
        // presenter would receive null.
        mainPresenter = new MainPresenter(retrofitInterface, this, this);
        tvHome = findViewById(R.id.tvHome);
        LinearLayout llSections = findViewById(R.id.llSections);
        // The section views exist before any loader starts below, so every callback finds its slot
        // filled.
        for (int k = 0; k < sections.length; k++) {
            sections[k] = new TextView(this);
            sections[k].setPadding(0, 24, 0, 24);
            // Each listener gets this activity and the slot index k, the same number the section
            // callbacks write to.
            sections[k].setOnClickListener(new MainClickListener(this, k));
            llSections.addView(sections[k]);
        }
        // Loads the home data into tvHome; the stored uuid is passed both as the first and as the
        // last argument.
        mainPresenter.getDataHome(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0, "", "", "", 0, sharedPreference.get_uuid());
        // Each loader answers through its own callback group below, and each group writes only to
        // its own slot, so a failing section leaves the others as they were.
        mainPresenter.getAd();
        mainPresenter.getBanner();
        mainPresenter.getBlogs();
        mainPresenter.getCategories();
        mainPresenter.getFreeFiles();
        mainPresenter.getHashtags();
        mainPresenter.getShopProducts();
        mainPresenter.getSliders();
        mainPresenter.getSpecialOffer();
        mainPresenter.getStories();
        mainPresenter.getTeachers();
        mainPresenter.getTrains();
    }

    @Override
    public void onDestroy() {
        // The presenter is told before super.onDestroy, while this activity is still whole.
        mainPresenter.onDestroy();
        super.onDestroy();
    }

    // The handlers MainClickListener calls, one per section, in the order of the loaders above.
    public static void reloadAd(Act_Main activity, View view) {
        // Static, so the presenter is reached through the passed activity; the ad callbacks then
        // rewrite slot 0.
        activity.mainPresenter.getAd();
    }

    public static void reloadBanner(Act_Main activity, View view) {
        activity.mainPresenter.getBanner();
    }

    public static void reloadBlogs(Act_Main activity, View view) {
        activity.mainPresenter.getBlogs();
    }

    public static void reloadCategories(Act_Main activity, View view) {
        activity.mainPresenter.getCategories();
    }

    public static void reloadFreeFiles(Act_Main activity, View view) {
        activity.mainPresenter.getFreeFiles();
    }

    public static void reloadHashtags(Act_Main activity, View view) {
        activity.mainPresenter.getHashtags();
    }

    public static void reloadShopProducts(Act_Main activity, View view) {
        activity.mainPresenter.getShopProducts();
    }

    public static void reloadSliders(Act_Main activity, View view) {
        activity.mainPresenter.getSliders();
    }

    public static void reloadSpecialOffer(Act_Main activity, View view) {
        activity.mainPresenter.getSpecialOffer();
    }

    public static void reloadStories(Act_Main activity, View view) {
        activity.mainPresenter.getStories();
    }

    public static void reloadTeachers(Act_Main activity, View view) {
        activity.mainPresenter.getTeachers();
    }

    public static void reloadTrains(Act_Main activity, View view) {
        activity.mainPresenter.getTrains();
    }

    /**
     * Joins the item titles with newlines, none before the first or after the last: titles "A" and
     * "B" give "A", a line break, then "B", and an empty list gives an empty string. A null title
     * is appended as the text null. It serves tvHome and every section, since all their answer
     * types extend Ser_List.
     */
    private static String titles(Ser_List body) {
        StringBuilder text = new StringBuilder();
        for (Ser_List.Item item : body.getData()) {
            if (text.length() > 0) text.append('\n');
            text.append(item.getTitle());
        }
        return text.toString();
    }

    private void showWait(int section) {
        // Puts the loading string in one section slot; section must be 0 to 11.
        sections[section].setText(R.string.loading);
    }

    private void removeWait(int section) {
        // Clears the slot to an empty string rather than hiding the view.
        sections[section].setText("");
    }

    private void show(int section, Ser_List body) {
        // Replaces whatever the slot showed, including the loading text, with the joined titles.
        sections[section].setText(titles(body));
    }

    /**
     * The int is a string resource id, resolved by setText, not a number to print.
     */
    private void showText(int section, int text) {
        sections[section].setText(text);
    }

    /** Ends the session here and starts again at Splash in a fresh task. */
    private void restartLoggedOut() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the old task, so Back cannot return to
        // this screen or any earlier one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(this, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void logout() {
        // Sends the logout request; every logout outcome, including a failed request, then runs
        // restartLoggedOut.
        mainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
    }

    @Override
    public void showWait() {
        tvHome.setText(R.string.loading);
    }

    @Override
    public void removeWait() {
        tvHome.setText("");
    }

    @Override
    public void Responce(Ser_First_Page body) {
        tvHome.setText(titles(body));
    }

    @Override
    public void onServerFailure(Ser_First_Page body) {
        // This failure comes with a parsed body and onFailure below with a message string; both
        // replace the home text with a fixed error string.
        tvHome.setText(R.string.error_server_Failure);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        tvHome.setText(R.string.errorserver);
    }

    @Override
    public void blockUser() {
        // A blocked user is logged out with no message, unlike blockDevice below, which shows a
        // toast first.
        logout();
    }

    @Override
    public void blockDevice() {
        Toast.makeText(this, R.string.device_blocked, Toast.LENGTH_SHORT).show();
        logout();
    }

    /**
     * Logout shows no wait indicator; this and removeWait_logout do nothing.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void SetLogOut() {
        // SetLogOut and the three logout answers below all end the same way, so the local session
        // ends whatever the server says.
        restartLoggedOut();
    }

    @Override
    public void Responce_logout(Ser_Status_Change status_change) {
        restartLoggedOut();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        restartLoggedOut();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change status_change) {
        restartLoggedOut();
    }

    @Override
    public void showWait_ad() {
        // Slot 0 holds the ad section; all five ad callbacks use this index.
        showWait(0);
    }

    @Override
    public void removeWait_ad() {
        removeWait(0);
    }

    @Override
    public void Responce_ad(Ser_Sliders body) {
        show(0, body);
    }

    @Override
    public void onServerFailure_ad(Ser_Sliders body) {
        showText(0, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_ad(String appErrorMessage) {
        showText(0, R.string.errorserver);
    }

    @Override
    public void showWait_banner() {
        // Banner uses slot 1 and the same Ser_Sliders answer type as ad, slider and special offer.
        showWait(1);
    }

    @Override
    public void removeWait_banner() {
        removeWait(1);
    }

    @Override
    public void Responce_banner(Ser_Sliders body) {
        show(1, body);
    }

    @Override
    public void onServerFailure_banner(Ser_Sliders body) {
        showText(1, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_banner(String appErrorMessage) {
        showText(1, R.string.errorserver);
    }

    @Override
    public void showWait_blog() {
        showWait(2);
    }

    @Override
    public void removeWait_blog() {
        removeWait(2);
    }

    @Override
    public void Responce_blog(Ser_Blogs body) {
        show(2, body);
    }

    @Override
    public void onServerFailure_blog(Ser_Blogs body) {
        showText(2, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_blog(String appErrorMessage) {
        showText(2, R.string.errorserver);
    }

    @Override
    public void showWait_category() {
        // Category uses slot 3; its answer type comes from the forum models but has the same
        // Ser_List shape.
        showWait(3);
    }

    @Override
    public void removeWait_category() {
        removeWait(3);
    }

    @Override
    public void Responce_category(Ser_Category body) {
        show(3, body);
    }

    @Override
    public void onServerFailure_category(Ser_Category body) {
        showText(3, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_category(String appErrorMessage) {
        showText(3, R.string.errorserver);
    }

    @Override
    public void showWait_free_files() {
        showWait(4);
    }

    @Override
    public void removeWait_free_files() {
        removeWait(4);
    }

    @Override
    public void Responce_free_files(Ser_Trainings_Free body) {
        show(4, body);
    }

    @Override
    public void onServerFailure_free_files(Ser_Trainings_Free body) {
        showText(4, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_free_files(String appErrorMessage) {
        showText(4, R.string.errorserver);
    }

    @Override
    public void showWait_tag() {
        showWait(5);
    }

    @Override
    public void removeWait_tag() {
        removeWait(5);
    }

    @Override
    public void Responce_tag(Ser_Carets body) {
        // Tag answers arrive as Ser_Carets and fill slot 5.
        show(5, body);
    }

    @Override
    public void onServerFailure_tag(Ser_Carets body) {
        showText(5, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_tag(String appErrorMessage) {
        showText(5, R.string.errorserver);
    }

    @Override
    public void showWait_shop_product() {
        showWait(6);
    }

    @Override
    public void removeWait_shop_product() {
        removeWait(6);
    }

    @Override
    public void Responce_shop_product(Ser_Trainings body) {
        // Shop products fill slot 6 with Ser_Trainings, the same type the training section uses in
        // slot 11.
        show(6, body);
    }

    @Override
    public void onServerFailure_shop_product(Ser_Trainings body) {
        showText(6, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_shop_product(String appErrorMessage) {
        showText(6, R.string.errorserver);
    }

    @Override
    public void showWait_slider() {
        showWait(7);
    }

    @Override
    public void removeWait_slider() {
        removeWait(7);
    }

    @Override
    public void Responce_slider(Ser_Sliders body) {
        show(7, body);
    }

    @Override
    public void onServerFailure_slider(Ser_Sliders body) {
        showText(7, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_slider(String appErrorMessage) {
        showText(7, R.string.errorserver);
    }

    @Override
    public void showWait_special_offer() {
        showWait(8);
    }

    @Override
    public void removeWait_special_offer() {
        removeWait(8);
    }

    @Override
    public void Responce_special_offer(Ser_Sliders body) {
        // Special offer fills slot 8 with a Ser_Sliders answer.
        show(8, body);
    }

    @Override
    public void onServerFailure_special_offer(Ser_Sliders body) {
        showText(8, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_special_offer(String appErrorMessage) {
        showText(8, R.string.errorserver);
    }

    @Override
    public void showWait_Stories() {
        showWait(9);
    }

    @Override
    public void removeWait_Stories() {
        removeWait(9);
    }

    @Override
    public void Responce_Stories(Ser_Stories body) {
        // Stories fill slot 9.
        show(9, body);
    }

    @Override
    public void onServerFailure_Stories(Ser_Stories body) {
        showText(9, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_Stories(String appErrorMessage) {
        showText(9, R.string.errorserver);
    }

    @Override
    public void showWait_teacher() {
        showWait(10);
    }

    @Override
    public void removeWait_teacher() {
        removeWait(10);
    }

    @Override
    public void Responce_teacher(Ser_Teacher body) {
        show(10, body);
    }

    @Override
    public void onServerFailure_teacher(Ser_Teacher body) {
        showText(10, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_teacher(String appErrorMessage) {
        showText(10, R.string.errorserver);
    }

    @Override
    public void showWait_training() {
        // Slot 11 is the last index of sections, which is why the array has twelve entries.
        showWait(11);
    }

    @Override
    public void removeWait_training() {
        removeWait(11);
    }

    @Override
    public void Responce_training(Ser_Trainings body) {
        show(11, body);
    }

    @Override
    public void onServerFailure_training(Ser_Trainings body) {
        showText(11, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_training(String appErrorMessage) {
        // A failure with only a message; the slot shows the fixed errorserver string.
        showText(11, R.string.errorserver);
    }
}
