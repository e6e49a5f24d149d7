package spectra.base.copyright;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Test;

public class CopyRightManagerTest {

    @Test
    public void refusesWithTheShippedFilesAndNeverProceeds() {
        AtomicInteger proceeded = new AtomicInteger();
        // Every proxy method returns null; only calls named proceed are counted.
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { ProceedingJoinPoint.class }, (proxy, method, args) -> {
                    if (method.getName().equals("proceed")) {
                        proceeded.incrementAndGet();
                    }
                    return null;
                });
        for (String checkClass : new String[] { null, CopyRightInfo.class.getName() }) {
            // A new manager for each case, so no state from the first case carries into the
            // second.
            CopyRightManager manager = new CopyRightManager();
            manager.setCheckClassName(checkClass);
            try {
                manager.checkCopyRight(pjp);
                fail("copyright check passed");
            } catch (CopyRightException e) {
                assertEquals("CopyRight. EXAMPLE CORP. All rights Reserved.", e.getMessage());
            } catch (Throwable t) {
                fail("unexpected " + t);
            }
        }
        assertEquals(0, proceeded.get());
    }
}
