package core.app.main.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import core.app.main.mvp.view.CardNumberView;

/**
 * The card number screen keeps its numbers in the local FriendRepository only.
 */
public class CardNumberPresenter extends ProgressPresenter<CardNumberView> {

    public CardNumberPresenter(AppCompatActivity context, CardNumberView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }
}
