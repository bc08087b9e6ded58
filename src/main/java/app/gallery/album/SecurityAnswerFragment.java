/*
 * Shows the security question stored under PREF_SECURITY_QUESTION and checks the typed answer
 * against PREF_SECURITY_ANSWER. On a match it hides the keyboard, opens Change_pass_act and
 * finishes the host activity. The answer can be submitted from the keyboard's action or from the
 * toolbar's menu item. Leaving is possible through the toolbar's home button or the back key, and
 * either way pops the fragment back stack and hides the keyboard.
 */
package app.gallery.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import b.w.AppHelper;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Change_pass_act;

public class SecurityAnswerFragment extends Fragment {
    public EditText answerField;
    public TextView questionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_password_recovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity. The toolbar is made its action bar so that the up
        // arrow arrives in onOptionsItemSelected as android.R.id.home.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        answerField = view.findViewById(R.id.etv_pin_ans);
        questionText = view.findViewById(R.id.tv_msg_ans);

        questionText.setText("" + AppHelper.getString(getContext(), "PREF_SECURITY_QUESTION", ""));

        answerField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int firstId, KeyEvent keyEvent) {
                // IME_NULL is the action id reported for the Enter key, so a hardware Enter
                // submits too. Returning true consumes the action.
                if (firstId == R.id.track
                        || firstId == EditorInfo.IME_NULL
                        || firstId == EditorInfo.IME_ACTION_DONE) {
                    verifyAnswer();
                    return true;
                }
                return false;
            }
        });
        answerField.setFocusableInTouchMode(true);
        answerField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Both the down and up events of the back key are consumed, but goBack runs only
                // on ACTION_UP, so one press leaves once. This applies only while the answer field
                // has focus.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        goBack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home case reports the item as handled. The next item runs the check and then
        // falls through to return false.
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
            case R.id.menu_next:
                verifyAnswer();
                break;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cml_change_password, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_next);
        // The inflated menu's next item is relabelled with the done string.
        menuItem.setTitle(getResources().getString(R.string.done));
    }


    /**
     * Checks run in order: an empty answer, then one shorter than 4 characters, then a mismatch,
     * each setting an error on the field. For example, "abc" gets the minimum-length error without
     * any comparison. The match uses String.equals, so case and spaces must agree exactly.
     */
    public final void verifyAnswer() {
        String answer = answerField.getText().toString();
        if (TextUtils.isEmpty(answer)) {
            answerField.setError(getString(R.string.enter_password_answer));
        } else if (answer.length() < 4) {
            answerField.setError(getString(R.string.answer_minimum_characters));
        } else {
            if (answer.equals(AppHelper.getString(getContext(), "PREF_SECURITY_ANSWER", ""))) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(answerField.getWindowToken(), 0);
                // The host activity is finished after starting the next screen, so Back from
                // Change_pass_act does not return to this question.
                startActivity(new Intent(getContext(), Change_pass_act.class));
                getActivity().finish();
            } else {
                answerField.setError(getString(R.string.wrong_answer));
            }
        }
    }

    /**
     * The keyboard is hidden using the answer field's window token, after the back stack pop has
     * been requested.
     */
    public final void goBack() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(answerField.getWindowToken(), 0);
    }
}
