/*
 * Contract for a job run from a JobContext, then finished.
 */
package spectra.base.lb;

public interface ILbJob
{
    public void executeJob(JobContext jobContext);

    public void endJobProcess(JobContext jobContext);
}
