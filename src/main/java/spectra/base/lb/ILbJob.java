package spectra.base.lb;

public interface ILbJob
{
    public void executeJob(JobContext loadBalancJob);

    public void endJobProcess(JobContext loadBalancJob);
}
