// Stand-in for the station's sign-in service (no sign-in service here): it answers at once
// "not signed in", RESULT_CANCELED with no user, so the stored user never changes.
package com.pelreto.infiny.signinservice.standin;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
