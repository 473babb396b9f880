/*
 * Callback contract Act_Main implements and hands to MainPresenter's constructor: one home group
 * with blockUser and blockDevice, then twelve section groups of five methods each. In every group
 * the two wait methods set and clear a waiting state, Responce and onServerFailure both receive a
 * parsed answer of the group's type, and onFailure receives only an error message. Each answer
 * type used here extends Ser_List, so Act_Main renders them all by joining item titles.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;

/**
 * Callbacks from MainPresenter: the home data and, per section, its wait, result and failures;
 * blockUser answers 401 and blockDevice 409.
 */
public interface MainView {
    /**
     * Home group: Act_Main shows these in tvHome, apart from the section views.
     */
    void showWait();
    void removeWait();
    void Responce(Ser_First_Page body);
    void onServerFailure(Ser_First_Page body);
    /**
     * Receives a message string only, so no answer data is available on this path.
     */
    void onFailure(String appErrorMessage);
    void blockUser();
    void blockDevice();

    /**
     * Section groups from here; their order matches the slot numbers 0 to 11 that Act_Main gives
     * them.
     */
    void showWait_ad();
    void removeWait_ad();
    /**
     * Ser_Sliders is shared by the ad, banner, slider and special offer groups.
     */
    void Responce_ad(Ser_Sliders body);
    void onServerFailure_ad(Ser_Sliders body);
    void onFailure_ad(String appErrorMessage);

    void showWait_banner();
    void removeWait_banner();
    void Responce_banner(Ser_Sliders body);
    void onServerFailure_banner(Ser_Sliders body);
    void onFailure_banner(String appErrorMessage);

    void showWait_blog();
    void removeWait_blog();
    void Responce_blog(Ser_Blogs body);
    void onServerFailure_blog(Ser_Blogs body);
    void onFailure_blog(String appErrorMessage);

    void showWait_category();
    void removeWait_category();
    /**
     * The category answer type lives in the forum model package.
     */
    void Responce_category(Ser_Category body);
    void onServerFailure_category(Ser_Category body);
    void onFailure_category(String appErrorMessage);

    void showWait_free_files();
    void removeWait_free_files();
    void Responce_free_files(Ser_Trainings_Free body);
    void onServerFailure_free_files(Ser_Trainings_Free body);
    void onFailure_free_files(String appErrorMessage);

    void showWait_tag();
    void removeWait_tag();
    void Responce_tag(Ser_Carets body);
    void onServerFailure_tag(Ser_Carets body);
    void onFailure_tag(String appErrorMessage);

    void showWait_shop_product();
    void removeWait_shop_product();
    /**
     * Shop products and training both receive Ser_Trainings.
     */
    void Responce_shop_product(Ser_Trainings body);
    void onServerFailure_shop_product(Ser_Trainings body);
    void onFailure_shop_product(String appErrorMessage);

    void showWait_slider();
    void removeWait_slider();
    void Responce_slider(Ser_Sliders body);
    void onServerFailure_slider(Ser_Sliders body);
    void onFailure_slider(String appErrorMessage);

    void showWait_special_offer();
    void removeWait_special_offer();
    void Responce_special_offer(Ser_Sliders body);
    void onServerFailure_special_offer(Ser_Sliders body);
    void onFailure_special_offer(String appErrorMessage);

    void showWait_Stories();
    void removeWait_Stories();
    void Responce_Stories(Ser_Stories body);
    void onServerFailure_Stories(Ser_Stories body);
    void onFailure_Stories(String appErrorMessage);

    void showWait_teacher();
    void removeWait_teacher();
    void Responce_teacher(Ser_Teacher body);
    void onServerFailure_teacher(Ser_Teacher body);
    void onFailure_teacher(String appErrorMessage);

    /**
     * Last group; adding a group here needs a matching slot and five methods in Act_Main.
     */
    void showWait_training();
    void removeWait_training();
    void Responce_training(Ser_Trainings body);
    void onServerFailure_training(Ser_Trainings body);
    void onFailure_training(String appErrorMessage);
}
