/*
 * Gives the activity to a TemplateAdViewModel with the flag true once the platform's onCreate has
 * run, and destroys that model in onDestroy before the platform's own teardown.
 */
package main.org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import main.org.cocos2dx.javascript.ad.ui.template.TemplateAdViewModel;

public class AppActivity extends Activity {
    final TemplateAdViewModel templateAdViewModel = new TemplateAdViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        templateAdViewModel.doInit(this, true);
    }

    @Override
    protected void onDestroy() {
        templateAdViewModel.Destroy();
        super.onDestroy();
    }
}
