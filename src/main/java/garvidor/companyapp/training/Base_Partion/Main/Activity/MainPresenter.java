/*
 * Fetches each section of the main screen from the REST API through RxJava and reports the outcome
 * to a view. Logout reports to the UnauthorizedView, the home and per-section loaders report to
 * the MainView, and Send_PushToken reports to neither. Every request runs on the IO scheduler, its
 * callbacks run on the Android main thread, and its Disposable goes into one shared
 * CompositeDisposable. Each loader shows a wait indicator, removes it when a response or error
 * arrives, and then routes by HTTP status. onDestroy must be called when the screen goes away so
 * that pending requests stop calling back.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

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
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Holds no per-request state beyond the shared disposable container, so several loaders can run at
 * once. Their callbacks arrive on the main thread in whatever order the responses come back.
 */
public class MainPresenter {
    private UnauthorizedView unauthorizedView;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Collects the subscription of every request started here. One dispose call in onDestroy can
     * then cancel all of them, whichever finished or not.
     */
    private CompositeDisposable disposable;
    private MainView mainView;

    /**
     * The container is created here instead of lazily, so any request method may be called right
     * after construction. The two views are stored as given and are never swapped afterwards.
     */
    public MainPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView, MainView mainView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.mainView = mainView;
        disposable = new CompositeDisposable();

    }


    /**
     * Shows the logout wait indicator, calls the logout endpoint and reports to the
     * UnauthorizedView. Unlike the loaders below, 201 counts as success here; any other code that
     * is not 401 goes to the server-failure callback.
     */
    public void Logout(String type, String id, String token, String placeType, int lang) {
        unauthorizedView.showWait_logout();
        // The position of subscribeOn in the chain does not matter: the request is still made on
        // the IO scheduler, while observeOn makes every callback below run on the main thread,
        // where touching views is allowed.
        retrofitApiInterface.logout(type, id, token, placeType, lang, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                // The wait indicator is removed before branching, so it disappears whatever the
                // status. For example, a 401 first calls removeWait_logout and then SetLogOut.
                unauthorizedView.removeWait_logout();
                // Retrofit's body() is null for codes outside 200 to 299. A 500, for example,
                // reaches onServerFailure_logout with a null argument, while a 200 reaches it with
                // its parsed body because only 201 is treated as success.
                if (response.code() == 201)
                    unauthorizedView.Responce_logout(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else
                    unauthorizedView.onServerFailure_logout(response.body());

            }

            @Override
            public void onError(Throwable e) {
                // A transport or parsing failure ends up here instead of onNext, so both paths
                // remove the wait indicator and the view is never left waiting.
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the push token and ignores the outcome. No indicator is shown and every callback is
     * empty, so a failed or rejected request has no visible effect and is not retried.
     */
    public void Send_PushToken(String type, String id, String pushToken, String token, String placeType, int lang) {
        retrofitApiInterface.Send_PushToken(type, id, pushToken, token, placeType, lang, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_User_Update>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_User_Update> response) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Loads the ad section. The pattern described here is shared by the other section loaders in
     * this class, which differ only in the endpoint, the body type and which MainView callbacks
     * they use.
     */
    public void getAd() {
        mainView.showWait_ad();
        // The catch covers only exceptions thrown while building and subscribing the call.
        // Failures during the request itself arrive asynchronously in onError, not in this block.
        try {
            retrofitApiInterface.Get_Ad(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Sliders> response) {
                    mainView.removeWait_ad();
                    // Success requires exactly 200, so a 201 or 204 falls through to
                    // onServerFailure_ad. A 401 blocks the user and a 409 blocks the device, and
                    // in both cases the section-specific failure callback is not called.
                    if (response.code() == 200)
                        mainView.Responce_ad(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_ad(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    // e.getMessage() can be null for exceptions built without a message, so
                    // onFailure_ad may receive null.
                    mainView.removeWait_ad();
                    mainView.onFailure_ad(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the banner section with the same Ser_Sliders body type as the ad, slider and
     * special-offer loaders, so one view type can render all four.
     */
    public void getBanner() {
        mainView.showWait_banner();
        try {
            retrofitApiInterface.Get_Banner(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Sliders> response) {
                    mainView.removeWait_banner();
                    // Example: a 409 reply calls removeWait_banner and then blockDevice, and
                    // onServerFailure_banner is skipped. A 503 instead reaches
                    // onServerFailure_banner with a null body.
                    if (response.code() == 200)
                        mainView.Responce_banner(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_banner(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_banner();
                    mainView.onFailure_banner(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the blog section. Its status routing matches the ad loader, so 401 and 409 replies
     * trigger the same shared blockUser and blockDevice responses as every other section.
     */
    public void getBlogs() {
        mainView.showWait_blog();
        try {
            retrofitApiInterface.Get_Blogs(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Blogs>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Blogs> response) {
                    mainView.removeWait_blog();
                    if (response.code() == 200)
                        mainView.Responce_blog(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_blog(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_blog();
                    mainView.onFailure_blog(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }


    /**
     * Loads the category section, using a Ser_Category model that lives in the forum package, not
     * the main model package used by most of the other loaders.
     */
    public void getCategories() {
        mainView.showWait_category();
        try {
            retrofitApiInterface.Get_Categories(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Category>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Category> response) {
                    mainView.removeWait_category();
                    if (response.code() == 200)
                        mainView.Responce_category(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_category(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_category();
                    mainView.onFailure_category(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }


    /**
     * Loads the home page with the caller's identity, paging and filter arguments plus a fixed
     * version string. It is the one loader whose wait, success and failure callbacks carry no
     * section suffix.
     */
    public void getDataHome(String type, String id, String token, String placeType, int pageIndex, String service_id, String category_id, String brand_id, int lang, String id_user) {
        mainView.showWait();
        try {
            // The arguments pass through unchanged in the order the API method declares. Swapping
            // two strings here, such as category_id and brand_id, compiles fine but sends the
            // wrong filter.
            retrofitApiInterface.getDataHome(type, id, token, placeType, pageIndex, service_id, category_id, brand_id, lang, id_user, "2.0.0").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_First_Page>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_First_Page> response) {
                    mainView.removeWait();
                    // Only a 200 calls Responce; other 2xx codes reach onServerFailure with a null
                    // body, because Retrofit fills body() only for successful codes and 200 is
                    // checked first.
                    if (response.code() == 200) {
                        mainView.Responce(response.body());
                    } else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409) {
                        mainView.blockDevice();
                    } else
                        mainView.onServerFailure(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait();
                    mainView.onFailure(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }


    /**
     * Loads free files and is the only section call taking three numeric arguments. The rest of
     * its flow is identical to the ad loader.
     */
    public void getFreeFiles() {
        mainView.showWait_free_files();
        try {
            retrofitApiInterface.Get_Free_Files(1, 0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Trainings_Free>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Trainings_Free> response) {
                    mainView.removeWait_free_files();
                    // Several sections may get 401 at once, so blockUser or blockDevice can be
                    // called once per failing loader. The view has to tolerate repeated calls.
                    if (response.code() == 200)
                        mainView.Responce_free_files(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_free_files(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_free_files();
                    mainView.onFailure_free_files(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the hashtag section into a Ser_Carets body, following the same show-wait, remove-wait,
     * route-by-status sequence as the other loaders.
     */
    public void getHashtags() {
        mainView.showWait_tag();
        try {
            retrofitApiInterface.Get_HashTags(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Carets>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Carets> response) {
                    mainView.removeWait_tag();
                    if (response.code() == 200)
                        mainView.Responce_tag(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_tag(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_tag();
                    mainView.onFailure_tag(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }


    /**
     * Loads shop products using the same Ser_Trainings body type as getTrains. Only the endpoint
     * and the view callbacks differ.
     */
    public void getShopProducts() {
        mainView.showWait_shop_product();
        try {
            retrofitApiInterface.Get_ShopProducts(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Trainings>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Trainings> response) {
                    mainView.removeWait_shop_product();
                    if (response.code() == 200)
                        mainView.Responce_shop_product(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_shop_product(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_shop_product();
                    mainView.onFailure_shop_product(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the slider section. Calling it again while a previous slider request is pending starts
     * a second request, and both responses reach Responce_slider in arrival order.
     */
    public void getSliders() {
        mainView.showWait_slider();
        try {
            retrofitApiInterface.Get_Slider(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Sliders> response) {
                    mainView.removeWait_slider();
                    if (response.code() == 200)
                        mainView.Responce_slider(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_slider(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_slider();
                    mainView.onFailure_slider(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }


    /**
     * Loads the special-offer section, following the same routing as the ad loader.
     */
    public void getSpecialOffer() {
        mainView.showWait_special_offer();
        try {
            retrofitApiInterface.Get_Special_Offer(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Sliders> response) {
                    mainView.removeWait_special_offer();
                    if (response.code() == 200)
                        mainView.Responce_special_offer(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_special_offer(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_special_offer();
                    mainView.onFailure_special_offer(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads stories. Its view callbacks use a capitalised suffix, unlike the lower-case suffixes
     * of the other sections.
     */
    public void getStories() {
        mainView.showWait_Stories();
        try {
            retrofitApiInterface.Get_Stories(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Stories>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Stories> response) {
                    mainView.removeWait_Stories();
                    if (response.code() == 200)
                        mainView.Responce_Stories(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_Stories(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_Stories();
                    mainView.onFailure_Stories(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the teacher section, following the same routing as the ad loader.
     */
    public void getTeachers() {
        mainView.showWait_teacher();
        try {
            retrofitApiInterface.Get_Teachers(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Teacher>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Teacher> response) {
                    mainView.removeWait_teacher();
                    if (response.code() == 200)
                        mainView.Responce_teacher(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_teacher(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_teacher();
                    mainView.onFailure_teacher(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the training list, which the click listener's default branch reloads for any index it
     * does not map.
     */
    public void getTrains() {
        mainView.showWait_training();
        try {
            retrofitApiInterface.Get_Trains(0, 4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Trainings>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Trainings> response) {
                    mainView.removeWait_training();
                    if (response.code() == 200)
                        mainView.Responce_training(response.body());
                    else if (response.code() == 401)
                        mainView.blockUser();
                    else if (response.code() == 409)
                        mainView.blockDevice();
                    else
                        mainView.onServerFailure_training(response.body());
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_training();
                    mainView.onFailure_training(e.getMessage());
                }

                // A Retrofit call observed as an Observable emits its one response and then
                // completes, so nothing is left to do here. The wait indicator was already removed
                // in onNext.
                @Override
                public void onComplete() {

                }
            });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }


    /**
     * Must run when the screen is torn down so that no callback reaches a destroyed view. Once
     * disposed, a CompositeDisposable disposes anything added later, so a loader called after this
     * shows its wait indicator but never gets a callback to remove it.
     */
    public void onDestroy() {
        disposable.dispose();
    }


}
