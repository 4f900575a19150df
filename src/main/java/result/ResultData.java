package result;

/**
 * The result handed to event.listener.ResultCallback.
 */
public class ResultData
{
}
