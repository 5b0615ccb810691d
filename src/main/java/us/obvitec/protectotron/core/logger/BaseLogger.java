/*
 * Shared delivery path for the logging components. A subclass builds a LogMessage and calls
 * message, which writes any stack trace to the subclass's SLF4J logger and then hands off to
 * sendMessage. sendMessage serializes the message to JSON with Gson and publishes it to RabbitMQ
 * only under the PROD profile.
 */
package us.obvitec.protectotron.core.logger;

import com.google.gson.Gson;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import us.obvitec.protectotron.core.mq.MqSpringConfig;

public abstract class BaseLogger {

    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Value("${profile}")
    private String profileId;

    protected abstract org.slf4j.Logger logger();

    protected void message(LogMessage logMessage) {
        if (logMessage.getStacktrace() != null) {
            logger().info("Stacktrace in message:");
            logMessage.getStacktrace().forEach(line -> logger().info("\t{}", line));
        }
        sendMessage(logMessage);
    }

    protected void sendMessage(LogMessage logMessage) {
        final String message = new Gson().toJson(logMessage);
        logger().debug("Going to send message: {}", logMessage);
        // The comparison ignores case, so "prod" also publishes; any other profile only logs
        // locally.
        if ("PROD".equalsIgnoreCase(profileId)) {
            rabbitTemplate.convertAndSend(
                    MqSpringConfig.Exchange.watcher.name(),
                    MqSpringConfig.RoutingKey.log.name(),
                    message);
            logger().debug("Message successfully sent: {}", logMessage);
        } else
            logger().info("Profile is not PROD: {}", logMessage);
    }
}
