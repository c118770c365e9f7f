/*
 * Hosts the currency converter screen: a main view with search, currency-section and settings
 * panels that slide over it, each panel reporting back through the listener interfaces this
 * activity implements. When location is switched on and permitted, it is turned into a home
 * country through the geocoder and saved, which can also reload the currency set. Rate refreshes
 * go to the shared DateStore, and two flags record which control started a refresh so the
 * resulting update is logged under the right event. Setup order matters: the language is applied
 * before the layout is inflated, views are bound before managers write to settingView, and the
 * singleton listeners added in onCreate are removed in onDestroy.
 */
package com.velreria.xcurrency.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velreria.geocoder.location.dialog.LocationDialog;
import com.velreria.geocoder.location.service.Geocoder2;
import com.velreria.geocoder.location.service.LocationHelper2;
import com.velreria.xcurrency.sdk.core.AnimatableView;
import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.core.DateStore;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.util.Analytics;
import com.velreria.xcurrency.sdk.util.AppConfig;
import com.velreria.xcurrency.sdk.util.LanguageUtils;
import com.velreria.xcurrency.sdk.util.StatusBarUtils;
import com.velreria.xcurrency.sdk.ui.AdjustNavBarLayout;
import com.velreria.xcurrency.sdk.ui.CurrencySearchView;
import com.velreria.xcurrency.sdk.ui.CurrencySectionView;
import com.velreria.xcurrency.sdk.ui.MainView;
import com.velreria.xcurrency.sdk.ui.SettingView;

import java.util.Date;
import java.util.List;

import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.EventTracker;

public class ExchangeRateActivity extends Activity implements Geocoder2.GeocodeListener, DateStore.RateListener, AdjustNavBarLayout.NavigationBarListener, CurrencySearchView.SearchListener,
        CurrencySectionView.SectionListener, MainView.MainViewListener, SettingView.SettingListener {

    private AdjustNavBarLayout navBarLayout;

    private MainView mainView;

    CurrencySectionView sectionView;

    CurrencySearchView searchView;

    SettingView settingView;

    private CurrencyManager currencyManager;

    private LocationHelper2 locationHelper;

    private Geocoder2 geocoder;

    private DateStore rateManager;

    /**
     * Set from onLocateSwitched; applyLocation reloads currencies only while this is true and then
     * clears it, so one switch causes at most one reload.
     */
    private boolean needReload;

    private LocationDialog locationDialog;

    /**
     * Set by onSponsorClicked, as rateRefreshing is by onRefreshRequested; onRatesUpdated reads
     * both to choose the analytics event, and both are cleared on success and on failure so a
     * later update is not counted against an earlier request.
     */
    private boolean logoRefreshing = false;

    private boolean rateRefreshing = false;

    /**
     * Maps the int extra "language_type" to a language tag: 1 gives zh-CN, 2 gives zh-HK and 3
     * gives en, while a missing extra or any other value keeps the zh-CN default.
     */
    private void applyLanguage() {
        int language = getIntent().getIntExtra("language_type", 0);
        String languageTag = "zh-CN";
        switch (language) {
            case 1:
                languageTag = "zh-CN";
                break;
            case 2:
                languageTag = "zh-HK";
                break;
            case 3:
                languageTag = "en";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(languageTag)) {
            LanguageUtils.setLanguage(languageTag, this);
        }
    }

    /**
     * Assumes setContentView has already run, since every view is looked up in that layout; the
     * status bar colour is set only on KitKat and newer.
     */
    private void bindViews() {
        navBarLayout = (AdjustNavBarLayout) findViewById(R.id.main_container);
        mainView = (MainView) findViewById(R.id.main_view);
        sectionView = (CurrencySectionView) findViewById(R.id.currency_section_view);
        searchView = (CurrencySearchView) findViewById(R.id.currency_search_view);
        settingView = (SettingView) findViewById(R.id.setting_view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarColor(this, AppTheme.getStatusBarColor());
        }
    }

    /**
     * Must run after bindViews because it writes to settingView. The locate switch is set here
     * only when a saved locate setting exists; when none exists, onLocateStatusRequested sets it
     * later from the permission alone.
     */
    private void initManagers() {
        currencyManager = CurrencyManager.getInstance();
        locationHelper = LocationHelper2.getInstance();
        // 如果没有定位权限 视为OFF
        if (AppConfig.hasLocateSetting(this)) {
            settingView.setOpenLocate(locationHelper.hasPermission(this) && AppConfig.isLocateOpen(this));
        }
        geocoder = Geocoder2.getInstance();
        geocoder.addListener(this);
        geocoder.start();
        rateManager = DateStore.getInstance();
        rateManager.addListener(this);
    }

    private void bindListeners() {
        navBarLayout.setOnNavigationBarListener(this);
        mainView.setListener(this);
        sectionView.setListener(this);
        searchView.setListener(this);
        settingView.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Language goes first, before super.onCreate and setContentView, so views are created with
        // it in effect; bindViews, initManagers and bindListeners then run in this order because
        // each uses what the one before it set up.
        applyLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rate);
        bindViews();
        initManagers();
        bindListeners();
        recordMainViewStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the app's settings (LocationDialog) the permission is read again. If it
        // is still missing, the locate switch is turned off.
        if (requestCode == LocationDialog.REQUEST_SETTINGS) {
            if (locationHelper.hasPermission(this)) {
                applyLocation();
            } else {
                settingView.setOpenLocate(false);
            }
        }
    }

    /**
     * Closes only the top-most open panel, checked in the order search, section, settings; the
     * activity's default back handling runs only when none of the three is visible.
     */
    @Override
    public void onBackPressed() {
        AnimatableView viewToAnimate = null;
        if (searchView.getVisibility() == View.VISIBLE) {
            viewToAnimate = searchView;
        } else if (sectionView.getVisibility() == View.VISIBLE) {
            viewToAnimate = sectionView;
        } else if (settingView.getVisibility() == View.VISIBLE) {
            viewToAnimate = settingView;
        } else {
            super.onBackPressed();
        }
        if (null != viewToAnimate) {
            animateOut(viewToAnimate);
        }
    }

    @Override
    public void onGeocoderReady() {

    }

    @Override
    public void onGeocoderFailed() {

    }

    /**
     * When search is open over the section panel, only the search panel is given the out animation
     * here, with HideSearchListener attached; when only the section panel is open, it slides out
     * alone. The main view takes the new currency in every case, even when no panel was open.
     */
    @Override
    public void onCurrencySelected(CurrencyInfo currency) {
        if (searchView.getVisibility() == View.VISIBLE && sectionView.getVisibility() == View.VISIBLE) {
            // animate two layer out
            Animation animation = AnimationUtils.makeOutAnimation(this, true);
            animation.setDuration(200L);
            animation.setAnimationListener(new HideSearchListener(this));
            searchView.startAnimation(animation);
        } else if (sectionView.getVisibility() == View.VISIBLE) {
            animateOut(sectionView);
        }

        mainView.updateCurrency(currency);
    }

    /**
     * Turning the switch on without permission only requests it, and the outcome arrives in
     * onRequestPermissionsResult; with permission, the location is applied at once. Turning it off
     * does nothing else here, and resumeRates runs in both directions.
     */
    @Override
    public void onLocateSwitched(boolean open, boolean reload) {
        needReload = reload;
        if (open) {
            if (!locationHelper.hasPermission(this)) {
                locationHelper.requestPermission(this);
            } else {
                applyLocation();
            }
        }
        mainView.resumeRates();
    }

    /**
     * Acts only when no locate setting has been saved, which is the case initManagers leaves open:
     * with permission the location is applied, otherwise the switch is shown off.
     */
    @Override
    public void onLocateStatusRequested() {
        if (!AppConfig.hasLocateSetting(this)) {
            if (locationHelper.hasPermission(this)) {
                applyLocation();
            } else {
                settingView.setOpenLocate(false);
            }
        }
    }

    @Override
    public void onShowSearch() {
        animateIn(searchView);
    }

    @Override
    public void onBackRequested() {
        // A title bar's back button is handled like the back key: the top-most open panel closes.
        onBackPressed();
    }

    @Override
    public void onClose() {
        animateOut(searchView);
    }

    /**
     * Slides the panel in from the right (makeInAnimation with fromLeft false) over 200 ms; the
     * panel runs the animation and AnimateInListener receives its events. animateOut is the mirror
     * image, sliding the panel out to the right.
     */
    private void animateIn(final AnimatableView panel) {
        Animation animation = AnimationUtils.makeInAnimation(this, false);
        animation.setDuration(200L);
        animation.setAnimationListener(new AnimateInListener(this, panel));
        panel.setAnimate(animation);
    }

    private void animateOut(final AnimatableView panel) {
        Animation animation = AnimationUtils.makeOutAnimation(this, true);
        animation.setDuration(200L);
        animation.setAnimationListener(new AnimateOutListener(this, panel));
        panel.setAnimate(animation);
    }

    /**
     * Returns true only when the helper gives exactly two coordinates and the geocoder finds a
     * non-empty country code for them; the country is then saved as home, currencies reload if
     * needReload is set, and the switch is shown on. Null coordinates, any other length or an
     * empty code all end with the switch off and false, and onRequestPermissionsResult uses that
     * result to decide whether to show the location dialog.
     */
    private boolean applyLocation() {
        double[] coordinates = locationHelper.getCoordinates();

        String countryCode;
        if (coordinates != null && 2 == coordinates.length) {
            countryCode = Geocoder2.getInstance().getCountryCode(coordinates[0], coordinates[1]);
            if (!TextUtils.isEmpty(countryCode)) {
                AppConfig.saveHomeCountry(this, countryCode);
                if (needReload) {
                    currencyManager.reload();
                    mainView.resumeRates();
                    needReload = false;
                }
                settingView.setOpenLocate(true);
                return true;
            }
        }
        settingView.setOpenLocate(false);
        return false;
    }

    @Override
    public void onCurrencyChangeRequested() {
        animateIn(sectionView);
    }

    /**
     * Begins the page that recordMainViewEnd ends in onDestroy under the same name, and logs the
     * start time.
     */
    private void recordMainViewStart(Context context) {
        EventTracker.beginPage("xc_currency_sdk_main_view");
        Analytics.track(context, "xc_main_view_begin", DateFormatUtil.format(new Date()), false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The location permission request. When no location can be applied, one reused
            // LocationDialog is shown, and never a second time while it is already showing.
            case LocationHelper2.REQUEST_LOCATION: {
                if (applyLocation()) {
                    mainView.resumeRates();
                } else {
                    if (null == locationDialog) {
                        locationDialog = new LocationDialog(this);
                    }
                    if (!locationDialog.isShowing()) {
                        locationDialog.show();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onSettingsRequested() {
        animateIn(settingView);
    }

    /**
     * Called by AdjustNavBarLayout on its first layout and whenever the navigation bar's
     * visibility changes; the calculator input is cleared each time.
     */
    @Override
    public void onNavigationBarChanged() {
        mainView.clearInput();
    }

    /**
     * The flag makes onRatesUpdated log the resulting update as a manual refresh.
     */
    @Override
    public void onRefreshRequested() {
        rateRefreshing = true;
        rateManager.refresh();
    }

    /**
     * The reload comes before resumeRates so the main view resumes with the reloaded currency set.
     */
    @Override
    public void onRecoveryRequested() {
        currencyManager.reload();
        mainView.resumeRates();
    }

    @Override
    public void onCurrencySignChanged() {
        mainView.refreshRates();
    }

    /**
     * The geocoder and DateStore are shared singletons, so this activity is removed from their
     * listener lists to stop callbacks after destruction; the location dialog is dismissed only if
     * it is showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainView.destroy();
        sectionView.release();
        searchView.clearSearch();
        settingView.reset();
        if (null != locationDialog && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }

        geocoder.removeListener(this);
        rateManager.removeListener(this);

        recordMainViewEnd(this);
    }

    /**
     * Logs the page end, then the calculator's input result and input context only when each is
     * non-empty, and the from and to codes only when exactly two currencies are selected, with
     * index 0 as from and index 1 as to.
     */
    private void recordMainViewEnd(Context context) {
        EventTracker.endPage("xc_currency_sdk_main_view");
        Analytics.track(context, "xc_main_view_end", DateFormatUtil.format(new Date()), false);

        String inputResult = mainView.getInputResult();
        if (!TextUtils.isEmpty(inputResult)) {
            EventTracker.trackEvent("xc_currency_sdk_calculator_input_result", inputResult);
            Analytics.track(this, "xc_calculator_input", inputResult, false);
        }

        String inputContext = mainView.getInputContext();
        if (!TextUtils.isEmpty(mainView.getInputContext())) {
            EventTracker.trackEvent("xc_currency_sdk_calculator_input_context", inputContext);
            Analytics.track(this, "xc_calculator_context", inputContext, false);
        }

        List<CurrencyInfo> currencies = CurrencyManager.getInstance().getSelectedCurrencies();
        if (null != currencies && 2 == currencies.size()) {
            Analytics.track(this, "xc_currency_from", currencies.get(0).getCode(), false);
            Analytics.track(this, "xc_currency_to", currencies.get(1).getCode(), false);
        }
    }

    @Override
    public void onSponsorClicked() {
        logoRefreshing = true;
        rateManager.refresh();
    }

    /**
     * If both flags are set, the logo event is logged. The rates are refreshed on every update,
     * including updates not started from this screen, and afterwards neither flag remains set.
     */
    @Override
    public void onRatesUpdated() {

        if (logoRefreshing) {
            EventTracker.trackEvent("xc_currency_sdk_currency_refresh_logo");
            Analytics.track(this, "xc_rate_refresh_logo", DateFormatUtil.format(new Date()), false);
        } else if (rateRefreshing) {
            EventTracker.trackEvent("xc_currency_sdk_currency_refresh");
            Analytics.track(this, "xc_rate_refresh", DateFormatUtil.format(new Date()), false);
        }

        logoRefreshing = false;
        rateRefreshing = false;

        mainView.refreshRates();
    }

    /**
     * Only clears the flags; nothing is logged for a failed refresh.
     */
    @Override
    public void onRatesUpdateFailed() {
        logoRefreshing = false;
        rateRefreshing = false;
    }

}
