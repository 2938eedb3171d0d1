/*
 * Stand-in for skin-support (not served by any registry): an AppCompatActivity that SkinCompatManager
 * redraws in the loaded skin (day or night) as soon as the skin changes.
 */
package skin.support.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import skin.support.SkinCompatManager;

public class SkinCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinCompatManager.init(this).addActivity(this);
    }

    @Override
    protected void onDestroy() {
        SkinCompatManager.init(this).removeActivity(this);
        super.onDestroy();
    }
}
