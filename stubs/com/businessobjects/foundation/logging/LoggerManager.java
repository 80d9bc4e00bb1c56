// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.businessobjects.foundation.logging;

public class LoggerManager
{
    /** Info lines go to standard output, errors to standard error. */
    public static ILogger getLogger(Class<?> owner)
    {
        return new ILogger()
        {
            public void info(String message)
            {
                System.out.println(message);
            }

            public void error(Object message)
            {
                System.err.println(message);
            }
        };
    }
}
