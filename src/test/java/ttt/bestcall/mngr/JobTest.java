package ttt.bestcall.mngr;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StandIn;

/** One stand-in per test class, a fresh host (service, Main, screens) per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	static StandIn stub;
	Host host = new Host();

	@BeforeClass
	public static void startStub() throws Exception {
		stub = Host.startStub();
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	@After
	public void stopHost() {
		host.stop();
	}
}
