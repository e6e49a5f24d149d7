package spectra.base.lb;

import java.util.List;

public interface ILbJobManager
{
    /**
     * 실제 Job들에 대한 ArrrayList를 가져옴 ArrayList는 최신의 것으로 만들어서 반환한다고 가정함 실제 Job 객체는 ILbJob를 재구현해야
     * 한다.
     * 
     * @return
     */
    public List getJobContextList();
}
