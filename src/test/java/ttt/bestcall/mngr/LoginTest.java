/*
 * Covers start-up and login against the stub: Main opens the login screen by itself, a correct
 * login fills the lists, the header summary and the balance, and a wrong password leaves the app
 * logged out with the OK button usable again.
 */
package ttt.bestcall.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import ttt.htong.mngr.Global;
import ttt.htong.mngr.LoginActivity;

/** Start-up and log in (with the first load of the lists and the balance). */
public class LoginTest extends JobTest {

	@Test
	public void startShowsLoginScreenTitledFromConfig() {
		host.start();
		Activity la = host.open(host.main);
		assertTrue(la instanceof LoginActivity);
		assertEquals("배달콜 관리자", Host.text(la, R.id.login_txt_title));
	}

	@Test
	public void loginFillsListsTitleAndBalance() {
		Main m = host.startLoggedIn();
		assertTrue(Global.Login.IsLogin);
		// The balance arrives after login, so it is polled.
		assertTrue(Host.waitFor(() -> Host.text(m, R.id.wtit_remain).endsWith("원")));
		// Strips everything up to the marker, so the header's count must equal the loaded order
		// list size.
		assertEquals(Global.Data.OrdList.size(), Integer.parseInt(Host.text(m, R.id.wtit_summary).replaceAll(".*전:", "")));
	}

	@Test
	public void wrongPasswordFailsAndOkWorksAgain() {
		host.start();
		LoginActivity la = host.open(host.main);
		Host.type(la, R.id.edit_id, Host.ID);
		Host.type(la, R.id.edit_pw, "wrong");
		Host.click(la, R.id.login_btn_ok);
		assertTrue(Host.waitFor(() -> "로그인 실패했습니다.".equals(Host.alertText())));
		// A failed login enables the button again.
		assertTrue(la.findViewById(R.id.login_btn_ok).isEnabled());
		assertFalse(Global.Login.IsLogin);
	}
}
