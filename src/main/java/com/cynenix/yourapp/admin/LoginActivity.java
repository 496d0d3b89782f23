/*
 * Shows the login form: on creation it clears the saved logged-in flag and gives the email and
 * password fields to a LoginClickListener on the login button.
 */
package com.cynenix.yourapp.admin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import com.lamiaapp.geometriesonore.R;

import unnamed.LoginClickListener;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity {

    public Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Each time this screen is created, "loggato" in the private "account" preferences is set
        // to false, so reaching login, logout included, counts as logged out.
        SharedPreferences.Editor editor = getSharedPreferences("account", MODE_PRIVATE).edit();
        editor.putBoolean("loggato", false);
        // commit writes synchronously, so the flag is stored before the form is shown.
        editor.commit();

        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        EditText mEmailView = (EditText) findViewById(R.id.email_address);
        EditText mPasswordView = (EditText) findViewById(R.id.password);

        Button mEmailSignInButton = (Button) findViewById(R.id.login);

        mEmailSignInButton.setOnClickListener(new LoginClickListener(LoginActivity.this, mEmailView, mPasswordView));




    }





}
