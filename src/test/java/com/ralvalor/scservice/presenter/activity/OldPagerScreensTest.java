/*
 * Drives the old pager screen, its add page and the Bluetooth key search, then binds a phone to a
 * chip, locks the chip with wrong PINs and unlocks it from the old main screen through SMS and
 * authorization codes. setUp caches the first listed chip and saves it as the found chip, as the
 * splash does. It writes a certificate into the shadowed key API and starts a SocCloudServer. It
 * then points the app's "serverAppEndPoint" config at that server, so the screens' network calls
 * reach it. Each test opens screens with SocCloudScreensTest.open and reads the intent a click
 * started with next, and tearDown stops the server.
 */
package com.ralvalor.scservice.presenter.activity;

import static com.ralvalor.scservice.presenter.activity.SocCloudScreensTest.next;
import static com.ralvalor.scservice.presenter.activity.SocCloudScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.chip_service.ChipServiceManager;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_data.cache.IConfigCache2;
import com.ralvalor.scs_data.standin.SocCloudServer;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.BluetoothKey;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.scservice.ibkey.BluetoothState;
import com.ralvalor.scservice.ibkey.IBKeyUtil;
import com.ralvalor.scservice.presenter.fragment.IBKeyFragment;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * The old pager's chip page and add page, the Bluetooth key search it opens
 * (the key SDK's stand-in finds no key), and the old per-chip main screen's unlock of a locked chip
 * by SMS code against the SOC cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldPagerScreensTest {

    /**
     * The Robolectric application, shared by every step that needs a Context, reads resources or
     * looks up views.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh in each setUp and stopped in tearDown; tests read the codes it sends from it
     * and set its authorizer.
     */
    private SocCloudServer cloud;
    /**
     * The first chip from the cached chip list, which is also the chip saved as found, so every
     * screen opened here acts on it.
     */
    private SafeChipDetail chip;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // Resets the card clients so that each test lists its chips from a known starting state.
        CardClients.reset();
        CardClients.listChipsAsTheSplashDoes();
        chip = ChipServiceManager.Companion.getInstance().getCacheSafeChipList().get(0);
        ChipIsExistBean found = new ChipIsExistBean();
        found.setChipExist(true);
        found.setChipParams(new ArrayList<>(Collections.singletonList(chip)));
        // Saves the found-chip record as JSON in shared preferences, where the pager and main
        // screens read the chips from.
        SharedPreferencesUtil.saveChipParam(app, GsonUtil.getInstance().objectToJson(found));
        byte[] cert = new byte[4096];
        // The read fills at most 4096 bytes; length holds the count actually read and bounds the
        // bytes passed on to WriteCert.
        int length = app.getAssets().open("SubCa_sm2.cer").read(cert); // the chip's certificate, whose SN the cloud knows it by
        new JNIAPI().WriteCert(ShadowJNIAPI.HANDLE, new byte[]{0x00, 0x56}, cert, length);
        cloud = new SocCloudServer().start();
        // The app component holds the config cache behind a provider field, read by reflection;
        // the endpoint has to be set before any screen makes a network call.
        Object component = ((AndroidApplication) app).getiApplication2Component();
        ((Provider<IConfigCache2>) ReflectionHelpers.getField(component, "provideConfigCache2Provider")).get()
                .get().put("serverAppEndPoint", cloud.url());
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next setUp can start a new one.
        cloud.stop();
    }

    /**
     * Polls the condition up to 300 times. Each round advances the main looper by 10 ms and sleeps
     * 10 ms of real time, so background work can post back. It returns quietly on timeout, so
     * callers assert the condition again afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Returns "" when no toast has been shown. Otherwise it reads the text from the toast's own
     * R.id.toast_text view.
     */
    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Reads the current text of the TextView with the given id on the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The pager shows the unlocked chip without "Chip locked"; its add page labels its rows and opens the key search. */
    @Test
    public void pagerChipPageAndAddPageOpenTheKeySearch() throws Exception {
        // The chip from setUp is unlocked at this point, so the locked layout must be hidden and
        // the chip grid must be shown.
        Activity pager = open(new Intent(app, MainFragmentPresenter.class), "MainFragmentPresenter_chip");
        // Advances the main looper by one second so the pages' posted setup work runs before the
        // views are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, pager.findViewById(R.id.locked_layout).getVisibility());
        assertTrue(pager.findViewById(R.id.mygrid_view).isShown());
        assertTrue(!pager.findViewById(R.id.chip_locked_button).isShown());

        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        // The add page is the last page of the adapter. Passing false skips the scroll animation,
        // so one looper idle is enough to settle it.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View power = pager.findViewById(R.id.add_chip_fragment_open_power);
        View key = pager.findViewById(R.id.add_chip_fragment_bluetooth_key);
        assertEquals(app.getString(R.string.add_chip_open_power), ((TextView) power.findViewById(R.id.item_text_left)).getText().toString());
        assertEquals(app.getString(R.string.add_ibkey), ((TextView) key.findViewById(R.id.item_text_left)).getText().toString());
        Screens.save(pager, "MainFragmentPresenter_add");
        // Tapping the Bluetooth key row must start AddIBKeyPresenter; next gives the intent that
        // click started.
        key.performClick();
        assertEquals(AddIBKeyPresenter.class.getName(), next(pager).getComponent().getClassName());
    }

    /** A Bluetooth key's page stops hearing the Bluetooth switch once its screen is destroyed. */
    @Test
    public void keyPageLeavesTheBluetoothStateWhenDestroyed() throws Exception {
        // A key saved through IBKeyUtil makes the pager build an IBKeyFragment page for it.
        BluetoothKey key = new BluetoothKey();
        key.setCardId("1234567890abcdef");
        key.setAddr("00:11:22:33:44:55");
        key.setDevName("key");
        IBKeyUtil.getBluetoothKeyUtil().addItem(app, key);
        ActivityController<MainFragmentPresenter> pager = Robolectric.buildActivity(MainFragmentPresenter.class,
                new Intent(app, MainFragmentPresenter.class)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment page = pager.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IBKeyFragment).findFirst().get();
        // The list is read once by reflection and checked again after destroy, so the second
        // assertion sees removal from this same list object.
        List<?> listeners = ReflectionHelpers.getField(BluetoothState.getBluetoothState(), "listeners");
        assertTrue(listeners.contains(page));
        pager.destroy();
        assertFalse(listeners.contains(page));
    }

    /** Location allowed and Bluetooth on: the search runs its 30 s and ends on the "no key found" page; rescan searches again. */
    @Test
    public void keySearchWithLocationAllowedFindsNoKey() throws Exception {
        // With coarse location granted, BLE present and the adapter on, the search starts at once
        // instead of asking first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity search = open(new Intent(app, AddIBKeyPresenter.class), "AddIBKeyPresenter_searching");
        // waitFor may time out quietly, so the assertion below makes a missed search page fail the
        // test.
        waitFor(() -> search.findViewById(R.id.ll_add_key).isShown());
        assertTrue(search.findViewById(R.id.ll_add_key).isShown());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // tv_error may not be in the layout until the result page is built, so the check guards
        // against null first.
        waitFor(() -> search.findViewById(R.id.tv_error) != null && search.findViewById(R.id.tv_error).isShown());
        assertEquals(app.getString(R.string.there_no_useful_keys), text(search, R.id.tv_error));
        assertEquals(app.getString(R.string.rescan), text(search, R.id.btn_manage_open_bluetooth));
        Screens.save(search, "AddIBKeyPresenter_no_key");

        // The same button reads "rescan" on the no-key page; tapping it must bring back the
        // searching layout.
        search.findViewById(R.id.btn_manage_open_bluetooth).performClick();
        waitFor(() -> search.findViewById(R.id.ll_add_key).isShown());
        assertTrue(search.findViewById(R.id.ll_add_key).isShown());
    }

    /** Location refused at the prompt: the page says so and offers to ask again. */
    @Test
    public void keySearchWithLocationRefused() throws Exception {
        // No location permission is granted here, so opening the search makes the screen request
        // coarse location.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity search = open(new Intent(app, AddIBKeyPresenter.class), "AddIBKeyPresenter_asking");
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        // The prompt is answered by calling the activity's callback directly, with request code 1
        // and a denial for coarse location.
        search.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.no_location_permission), text(search, R.id.tv_error));
        assertEquals(app.getString(R.string.request_location_psemission), text(search, R.id.btn_manage_open_bluetooth));
        Screens.save(search, "AddIBKeyPresenter_no_location");
    }

    /**
     * A chip whose phone is bound gets locked by wrong PINs; the old main screen's unlock item leads through the
     * SMS code and the authorization code (a mistyped one refused) to the unlocked chip; its reset item then opens
     * the reset for the same chip.
     */
    @Test
    public void lockedChipUnlockedFromTheMainScreenBySmsCode() throws Exception {
        // the phone bound as the reset screen offers it for an unbound chip
        ChipPresenter.startChipPresenter(app, false, chip);
        // startChipPresenter with false starts the reset screen from the application, so the
        // intent is taken from the application's shadow.
        Activity unbound = open(shadowOf(app).getNextStartedActivity(), "ChipPresenter_unbound");
        waitFor(() -> unbound.findViewById(R.id.nick_ok) != null);
        unbound.findViewById(R.id.nick_ok).performClick();
        // Binding a phone: the number is typed, a code is requested, and the code the server sent
        // to that number is typed back and submitted.
        Activity bind = open(next(unbound), "BindingIdentifyPresenter");
        ((EditText) bind.findViewById(R.id.binding_identify_activity_editext_phonennum)).setText("13800000001");
        bind.findViewById(R.id.binding_identify_activity_send_yanzhengma_btn).performClick();
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // for the number.
        waitFor(() -> cloud.lastCodeTo("13800000001") != null);
        ((EditText) bind.findViewById(R.id.binding_identify_activity_editext_yanzhengma)).setText(cloud.lastCodeTo("13800000001"));
        bind.findViewById(R.id.binding_identify_activity_button).performClick();
        assertEquals(BindingSuccessPresenter.class.getName(), next(bind).getComponent().getClassName());
        // The server must now link the chip's card id to the bound number; the unlock below sends
        // its SMS there.
        assertEquals("13800000001", cloud.mobileOf(chip.chipCardId));

        // MAX_TRIES wrong PINs lock the chip, so the default PIN then fails with a nonzero result.
        for (int i = 0; i < ShadowJNIAPI.MAX_TRIES; i++) {
            ChipOperate.verifyPin(app, chip, "000000", 17);
        }
        assertNotEquals(0, ChipOperate.verifyPin(app, chip, ShadowJNIAPI.DEFAULT_PIN, 17));
        // Lists the chips again so the cached chip carries its locked state into the main screen.
        CardClients.listChipsAsTheSplashDoes();

        Activity main = open(new Intent(app, MainPresenter.class).putExtra("type", "check_new_version"), "MainPresenter_locked");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A dialog may be showing when the main screen opens; its positive button dismisses it, so
        // the grid can be tapped.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.cm_dialog_positive).performClick();
        }
        GridView grid = main.findViewById(R.id.main_activity_gridview);
        // Grid position 1 is the unlock item. Its view comes from the adapter, since
        // performItemClick needs a view but does not lay one out.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // "Unlock PIN"
        Intent unlock = next(main);
        // The unlock intent must carry the same chip, read back through
        // ChipOperate.getAppParamChip.
        assertEquals(chip.chipCardId, ChipOperate.getAppParamChip(unlock).chipCardId);
        Activity locked = open(unlock, "ChipPresenter_unlock");
        waitFor(() -> locked.findViewById(R.id.btn_unlock) != null);
        Screens.save(locked, "ChipPresenter_unlock");
        // The server answers an unlock authorization with the reload code of the shadowed chip,
        // whatever dynamic code it is given.
        cloud.authorizer = dynamicCode -> new String(ShadowJNIAPI.reloadCode(17));
        locked.findViewById(R.id.btn_unlock).performClick();
        Activity code = open(next(locked), "VerificationCodePresenter_unlock");
        // The binding code is still the last one sent to the number, so the wait below ends only
        // when the unlock SMS replaces it.
        String bindCode = cloud.lastCodeTo("13800000001");
        waitFor(() -> !bindCode.equals(cloud.lastCodeTo("13800000001")));
        ((EditText) code.findViewById(R.id.et_code)).getText().append(cloud.lastCodeTo("13800000001"));
        Screens.save(code, "VerificationCodePresenter_unlock");
        code.findViewById(R.id.reset).performClick();
        Activity authorize = open(next(code), "AuthorizedCommitPresenter_unlock");
        waitFor(() -> authorize.findViewById(R.id.et_authorized_code) != null);
        // camouflage is the latest code the server sent to the number; it is typed only after a
        // wrong one is refused.
        String camouflage = cloud.lastCodeTo("13800000001");
        ((EditText) authorize.findViewById(R.id.et_authorized_code)).setText(camouflage.equals("000000") ? "000001" : "000000");
        authorize.findViewById(R.id.btn_authorized).performClick();
        waitFor(() -> toastText().equals(authorize.getString(R.string.commit_unlock_fail))); // a mistyped code is refused
        assertEquals(authorize.getString(R.string.commit_unlock_fail), toastText());
        // A refused code must leave the user on the authorization screen, with no activity
        // started.
        assertNull(shadowOf(authorize).getNextStartedActivity());
        ((EditText) authorize.findViewById(R.id.et_authorized_code)).setText(camouflage);
        authorize.findViewById(R.id.btn_authorized).performClick();
        open(next(authorize), "UnlockSuccess");
        // After the unlock, the default PIN verifies again and returns 0.
        assertEquals(0, ChipOperate.verifyPin(app, chip, ShadowJNIAPI.DEFAULT_PIN, 17));

        // The grid still belongs to the main screen opened above; position 0 must open the reset
        // screen for the same chip.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // "Forgot the PIN?": the reset, for the same chip
        Intent reset = next(main);
        assertEquals(ChipPresenter.class.getName(), reset.getComponent().getClassName());
        assertEquals(chip.chipCardId, ChipOperate.getAppParamChip(reset).chipCardId);
    }
}
