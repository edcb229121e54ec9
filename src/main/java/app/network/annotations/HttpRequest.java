package app.network.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Annotation to mark an HTTP request</p>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface HttpRequest{

    /**
     * Default value for endpoint
     * - empty string -
     * @return empty string
     */
    String path()
            default "";

    /**
     * HTTP verb for request
     * @return string denoting request's HTTP verb
     */
    String method();

    /**
     * Flag to indicate if the expected request should
     * have a body with formatted data
     * @return true if the request must have body data
     */
    boolean hasBody()
            default false;
}
