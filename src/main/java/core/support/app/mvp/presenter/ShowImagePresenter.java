package core.support.app.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import core.support.app.mvp.view.ShowImageView;

/**
 * The full-screen picture has no data of its own: the screen loads it from its extras.
 */
public class ShowImagePresenter extends ProgressPresenter<ShowImageView> {

    public ShowImagePresenter(AppCompatActivity context, ShowImageView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }
}
