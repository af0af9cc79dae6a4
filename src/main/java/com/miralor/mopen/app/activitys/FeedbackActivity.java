/*
 * Collects a feedback message and an email address and submits them through FeedbackClient. The
 * submit button is visible only while the content field holds non-blank text. A click records a
 * tracking event and checks the trimmed email, then disables the button before sendFeedback runs,
 * so repeated taps start no second request. The result listener reports the outcome by toast, then
 * either closes the screen after a short delay or enables the button again.
 */
package com.miralor.mopen.app.activitys;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.models.BaseModel;

import unnamed.BlockModeStore;
import unnamed.FeedbackClient;
import unnamed.Logger;
import unnamed.ResultListener;
import unnamed.ScreenUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class FeedbackActivity extends BaseActivity {
    private Button submitButton;
    private EditText contentEdit, mailEdit;

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_feedback);

        submitButton = (Button) findViewById(R.id.bt_feedback_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BlockModeStore.getInstance().track(BlockModeStore.FEEDBACK_SUBMIT);

                // Only the email is validated on click; the content needs no check here, because
                // the button is hidden while the content is blank.
                boolean isValid = ScreenUtils.isValidEmail(mailEdit.getText().toString().trim());
                if (isValid) {
                    submitButton.setClickable(false);
                    sendFeedback();
                } else {
                    ToastUtils.showToast(getString(R.string.Incorrect_mailbox_format));
                }
            }
        });

        // These lookups come after the click listener is set, which works because the listener
        // reads mailEdit only when the button is clicked.
        contentEdit = (EditText) findViewById(R.id.et_content);
        mailEdit = (EditText) findViewById(R.id.et_mail);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so content made only of spaces counts as empty and
                // hides the button.
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    hideSubmitButton();
                } else {
                    showSubmitButton();
                }
            }
        });
    }

    /**
     * Sends the feedback and turns the result into a toast; every outcome except success enables
     * the button again.
     */
    private void sendFeedback() {
        String content = contentEdit.getText().toString().trim();
        String mail = mailEdit.getText().toString().trim();
        FeedbackClient.getInstance().sendFeedback(content, mail, new ResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // A null model gets the same network toast as a request failure.
                if (model != null) {
                    // An error_code of 0 means success, and any other code gets the generic error
                    // toast.
                    if (model.getError_code() == 0) {
                        ToastUtils.showToast(getString(R.string.submit_success));
                        // The button stays disabled on this path, so no second submit can start
                        // during the 500 ms before the screen closes on the main handler.
                        ThreadUtils.getMainHandler().postDelayed(() -> FeedbackActivity.this.finish(), 500);
                    } else {
                        ToastUtils.showToast(getString(R.string.submit_error));
                        submitButton.setClickable(true);
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.submit_check_network));
                    submitButton.setClickable(true);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                Logger.log("response", "onFailure");
                ToastUtils.showToast(getString(R.string.submit_check_network));
                submitButton.setClickable(true);
            }
        });
    }

    @Override
    protected void onInitViews() {
        titleView.setText(R.string.drawer_feedback);
    }

    /**
     * showSubmitButton and hideSubmitButton switch between VISIBLE and GONE, so the hidden button
     * takes no layout space.
     */
    public void showSubmitButton() {
        submitButton.setVisibility(View.VISIBLE);
    }

    public void hideSubmitButton() {
        submitButton.setVisibility(View.GONE);
    }
}
