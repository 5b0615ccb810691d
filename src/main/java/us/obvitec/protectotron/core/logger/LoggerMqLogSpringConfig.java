/*
 * Declares, for DEV and PROD only, the RabbitMQ queue that log messages land in and its binding to
 * the exchange bean named exchange-log.
 */
package us.obvitec.protectotron.core.logger;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

import us.obvitec.protectotron.core.mq.MqSpringConfig;

@Configuration
@Profile({"DEV", "PROD"})
public class LoggerMqLogSpringConfig {

    @Bean(name = "queue-log")
    public Queue queue() {
        // Passing false makes the queue non-durable, so the broker does not keep it across
        // restarts.
        return new Queue("log", false);
    }

    @Bean(name = "binding-watcher-log")
    public Binding binding(@Qualifier("queue-log") Queue queue, @Qualifier("exchange-log") TopicExchange exchange) {
        // Uses the same log routing key that BaseLogger publishes with.
        return BindingBuilder.bind(queue).to(exchange).with(MqSpringConfig.RoutingKey.log.name());
    }


}
