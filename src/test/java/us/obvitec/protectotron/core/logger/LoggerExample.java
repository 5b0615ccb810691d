package us.obvitec.protectotron.core.logger;

import java.util.Arrays;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Does a calling program's part: args are the Logger bean's name, the pattern and its params. The
 * profile and the properties come from -Dspring.profiles.active, -Dprofile, -Dapplication.name.
 */
public class LoggerExample {

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext("us.obvitec.protectotron.core")) {
            Logger logger = context.getBean(args[0], Logger.class);
            logger.info(args[1], (Object[]) Arrays.copyOfRange(args, 2, args.length));
        }
    }
}
