/*
 * Sets a four-character password and a four-character security number in the private "MY_PREF"
 * preferences, or, once both are stored, asks for the stored security number before letting them
 * be replaced. The button's label doubles as the screen's mode. onCreate picks "SET" or "OK" from
 * what is stored, and onClick reads the label back to decide between validating and saving new
 * values or checking the number. A successful save and every back navigation start MainActivity2
 * and close this screen.
 */
package selvirix.gallery.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import selvirix.gallery.R;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etNewEnterPassword, etConfirmEnterPassword, etSecurityNumber;
    private Button btnSetNewPassword;
    private ImageView ivBackForSetPasswordActivity;

    /**
     * Assigned in onCreate after bindView and read again by onClick, so it always points at the
     * same "MY_PREF" file.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Only created at save time, just before the three values are written.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        bindView();
        sharedPreferences = getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        // Nothing stored yet, so all three fields are shown for first-time setup. If exactly one
        // of the two keys holds a value, neither branch runs and the views keep the visibility and
        // label from the layout.
        if (sharedPreferences.getString("MY_NUMBER", "").equals("") && sharedPreferences.getString("MY_PASSWORD", "").equals("")) {
            etNewEnterPassword.setVisibility(View.VISIBLE);
            etConfirmEnterPassword.setVisibility(View.VISIBLE);
            etSecurityNumber.setVisibility(View.VISIBLE);
            btnSetNewPassword.setText("SET");
        } else if (!(sharedPreferences.getString("MY_NUMBER", "").equals("")) && !(sharedPreferences.getString("MY_PASSWORD", "").equals(""))) {
            // Both values are stored, so the password fields are hidden and the user must first
            // enter the stored security number.
            etNewEnterPassword.setVisibility(View.GONE);
            etConfirmEnterPassword.setVisibility(View.GONE);
            etSecurityNumber.setVisibility(View.VISIBLE);

            btnSetNewPassword.setText("OK");
        }
    }

    private void bindView() {
        etNewEnterPassword = findViewById(R.id.etNewEnterPassword);
        etConfirmEnterPassword = findViewById(R.id.etConfirmEnterPassword);
        etSecurityNumber = findViewById(R.id.etSecurityNumber);

        btnSetNewPassword = findViewById(R.id.btnSetNewPassword);
        ivBackForSetPasswordActivity = findViewById(R.id.ivBackForSetPasswordActivity);

        ivBackForSetPasswordActivity.setOnClickListener(this);
        btnSetNewPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetNewPassword:
                // The mode is read back from the button label. toUpperCase lets a label in another
                // case still match.
                if (btnSetNewPassword.getText().toString().toUpperCase().equals("SET")) {
                    // The != 4 test already covers the empty case, so each field must be exactly
                    // four characters after trimming: " 1234 " passes as "1234", and "123" fails.
                    // break leaves the switch at the first bad field, so only one error is shown
                    // per click.
                    if (etNewEnterPassword.getText().toString().trim().length() == 0 || etNewEnterPassword.getText().toString().trim().length() != 4) {
                        etNewEnterPassword.setError("Enter Proper Field");
                        break;
                    }
                    if (etConfirmEnterPassword.getText().toString().trim().length() == 0 || etConfirmEnterPassword.getText().toString().trim().length() != 4) {
                        etConfirmEnterPassword.setError("Enter Proper Field");
                        break;
                    }
                    if (etSecurityNumber.getText().toString().trim().length() == 0 || etSecurityNumber.getText().toString().trim().length() != 4) {
                        etSecurityNumber.setError("Enter Proper Number");
                        break;
                    }
                    // Compared only after all three lengths pass. On a mismatch nothing is written
                    // and the user stays on this screen.
                    if (etNewEnterPassword.getText().toString().trim().equals(etConfirmEnterPassword.getText().toString().trim())) {
                        editor = sharedPreferences.edit();
                        editor.putString("MY_PASSWORD", etNewEnterPassword.getText().toString().trim());
                        editor.putString("MY_NUMBER", etSecurityNumber.getText().toString().trim());

                        editor.putString("MY_ISPASSWORDSET", "true");
                        // commit writes synchronously, so all three keys are saved before
                        // MainActivity2 starts. MY_ISPASSWORDSET is stored as the string "true",
                        // not as a boolean.
                        editor.commit();
                        startActivity(new Intent(this,MainActivity2.class));
                        finish();
                    } else
                        Toast.makeText(SetPasswordActivity.this, "Password doesn't match", Toast.LENGTH_SHORT).show();
                } else if (btnSetNewPassword.getText().toString().toUpperCase().equals("OK")) {
                    // The trimmed entry must equal the stored number exactly. The typed number
                    // stays in its field, so whatever it holds on the next SET click becomes the
                    // new stored number.
                    if (etSecurityNumber.getText().toString().trim().equals(sharedPreferences.getString("MY_NUMBER", ""))) {
                        etNewEnterPassword.setVisibility(View.VISIBLE);
                        etConfirmEnterPassword.setVisibility(View.VISIBLE);
                        // With the label switched to SET, the next click runs the full validation
                        // and overwrites both stored values.
                        btnSetNewPassword.setText("SET");
                    } else
                        Toast.makeText(SetPasswordActivity.this, "Incorrect Security Number...", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivBackForSetPasswordActivity:
                // Routed through onBackPressed, so the icon and the system back key both end in
                // MainActivity2.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. MainActivity2 is then started explicitly and this
        // activity is finished, so back never returns to a previous screen without opening
        // MainActivity2.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity2.class));
        finish();
    }
}
