package com.ralsator.eduol;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralsator.eduol.ui.activity.AppSplashAct;
import com.ralsator.eduol.ui.activity.home.HomeSelectCouseChildAct;

import org.junit.Test;

/**
 * The start of the program (scripts/start.sh runs it; it is no test): launches the app from its
 * launcher intent under Robolectric and goes the way a first-time user goes, printing each screen.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralsator.eduol", AppSplashAct.class.getName());
        Activity screen = Screens.launch(AppSplashAct.class, launcher);
        Screens.print(screen);
        if (screen.getWindow().getDecorView().findViewById(R.id.pop_tv_ok) != null) {
            System.out.println("-> tap 同意");
            Screens.click(screen, R.id.pop_tv_ok);
        }
        Screens.pass(2000);
        screen = Screens.follow(screen);
        if (screen instanceof HomeSelectCouseChildAct) {
            RecyclerView levels = screen.findViewById(R.id.rv_couse_child);
            RecyclerView.ViewHolder first = Screens.row(levels, 0);
            Screens.print(screen);
            System.out.println("-> tap the first course level");
            first.itemView.performClick();
            screen = Screens.follow(screen);
        }
        Screens.pass(1000);
        Screens.print(screen);
    }
}
