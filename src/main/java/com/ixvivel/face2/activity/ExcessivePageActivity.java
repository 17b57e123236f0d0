/*
 * Plays an interstitial animation before the face editor and opens the editor only when the
 * animation ends. The intent's data URI and its "type" extra are read at that point and passed on
 * unchanged. A VIP button pauses the animation while the purchase dialog is open. Closing that
 * dialog either way resumes the animation, so the editor is still reached afterward.
 */
package com.ixvivel.face2.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;
import android.os.Bundle;

import com.ixvivel.face2.AppNavigator;
import com.ixvivel.face2.databinding.ActivityExcessivePageBinding;
import com.ixvivel.face2.util.umevent.EventType;
import com.ixvivel.face2.util.umevent.PrePayType;
import com.ixvivel.face2.util.umevent.UMEvent;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.listener.IDialogListener;

public class ExcessivePageActivity extends BaseActivity {

    private ActivityExcessivePageBinding binding;
    private Uri picture=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExcessivePageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        initView();

    }

    private void initView() {
        // The end of the animation is the only trigger for toEdit, so anything that stops the
        // animation for good also stops the move to the editor.
        binding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toEdit();
            }
        });

        binding.btnGovip.setOnClickListener(v->{
            // Pausing first keeps the animation from ending, and so launching the editor, behind
            // the VIP dialog.
            binding.animationView.pauseAnimation();
            UMEvent.sendEvent(EventType.PRE_PAY, PrePayType.TRANSITION_PAGE);
            AppNavigator.getInstance().showVIPDialog(ExcessivePageActivity.this, false, new IDialogListener() {
                @Override
                public void onCancel() {
                    AppUtil.d("onCancel");
                    binding.animationView.resumeAnimation();
                }

                @Override
                public void onOK() {
                    AppUtil.d("onOK");
                    binding.animationView.resumeAnimation();
                }
            });
        });
    }

    private void toEdit() {
        // A missing "type" extra gives -1, which is passed through as is.
        int type=getIntent().getIntExtra("type",-1);
        picture=getIntent().getData();
        AppNavigator.getInstance().goFaceEdit(picture, ExcessivePageActivity.this,type);
        // Finishing takes this page off the back stack, so Back from the editor does not return
        // here.
        finish();
    }
}
