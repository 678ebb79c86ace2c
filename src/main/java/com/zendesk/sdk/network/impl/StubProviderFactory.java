package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

/**
 * A utility to create proxy classes used as stubs when no initialisation of the sdk has been done.
 */
class StubProviderFactory {

    /**
     * Creates a stub of the supplied service class.
     *
     * @param serviceClass the class to stub
     * @return the stub or null if unsuccessful
     */
    /*package*/
    static <E> E createStub(Class<E> serviceClass) {
        Object instance = null;
        try {
            // Proxy.getProxyClass accepts only interfaces, so serviceClass must be one; any
            // reflection failure is logged, and null is returned instead of throwing.
            instance = Proxy.getProxyClass(serviceClass.getClassLoader(), serviceClass)
                    .getConstructor(InvocationHandler.class)
                    .newInstance(new StubInvocationHandler(serviceClass));
        } catch (Exception e) {
            Logger.w("StubProviderFactory", "Unable to create stub provider. Error: %s", e.getMessage());
        }
        // Unchecked cast; a failed creation still yields null.
        return (E) instance;
    }

    /**
     * An invocation handler delegate for the proxy stub.
     * Invokes the error handler for the supplied callback inside of the method parameters and exits
     */
    private static class StubInvocationHandler implements InvocationHandler {

        private Class serviceClass;

        /*package*/ StubInvocationHandler(Class serviceClass) {
            this.serviceClass = serviceClass;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            ZendeskCallback failCallback = null;
            // args is null for methods without parameters
            if (args != null) {
                // Only the first ZendeskCallback argument receives the error; any later callback
                // arguments are never called.
                for (Object arg : args) {
                    if (arg instanceof ZendeskCallback) {
                        failCallback = (ZendeskCallback) arg;
                        break;
                    }
                }
            }
            String serviceClassSimpleName = serviceClass.getSimpleName();
            String errorMessage = String.format(Locale.US, "Zendesk not initialised! You tried to call: %s#%s(...)",
                    serviceClassSimpleName, method.getName());
            Logger.d(serviceClassSimpleName, errorMessage);
            if (failCallback != null) {
                failCallback.onError(new ErrorResponseAdapter(errorMessage));
            }
            // Every stubbed method returns null, so callers get an outcome only through the
            // callback, and only when they passed one.
            return null;
        }
    }
}
