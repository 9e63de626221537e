package com.ralvalor.scservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The keep-alive services that AndroidApplication starts below Android O (the host here is above it, so the
 * start is made as the Application makes it): MainService, declared, starts SimpleService, declared too.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @Test
    public void mainServiceStartsTheDeclaredSimpleService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClass(app, MainService.class);
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        MainService main = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1).get();
        Intent inner = shadowOf(app).getNextStartedService();
        assertEquals(SimpleService.class.getName(), inner.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveService(inner, 0));
        assertNotNull(shadowOf(main).getLastForegroundNotification());
        SimpleService simple = Robolectric.buildService(SimpleService.class, inner).create().startCommand(0, 1).get();
        assertEquals(true, shadowOf(simple).isStoppedBySelf());
    }
}
