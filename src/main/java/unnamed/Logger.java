/*
 * Picks a logging backend by the JVM name: AndroidLogger when java.vm.name is Dalvik, ignoring
 * case, and JavaLogger otherwise, each tagged with the class's simple name.
 */
package unnamed;

public abstract class Logger {

    public static Logger forClass(Class cls) {
        String vmName =  System.getProperty("java.vm.name");
        boolean isAndroid = vmName.equalsIgnoreCase("Dalvik");

        if( isAndroid ) {
            return new AndroidLogger(cls.getSimpleName());
        } else {
            return new JavaLogger(cls.getSimpleName());
        }
    }

    public abstract void log(String message);

}
