package app.com.usha;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.activity.LoginActivity;

import static org.junit.Assert.assertEquals;

public class SignInTest extends AppTestCase {

    @Test
    public void signInOpensTheDashboard() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText("9876543210");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo1234");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        Intent next = started(login);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        DashBoardActivity dashboard = open(DashBoardActivity.class, next);
    }
}
