package us.obvitec.protectotron.core.mq;

import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The broker connection, loaded in every profile. The RabbitAdmin declares the exchange, queues and
 * bindings of the context on the broker when the first connection opens.
 */
@Configuration
public class MqSpringConfig {

    // name() is the exchange's name on the broker.
    public enum Exchange {
        watcher
    }

    // name() is the routing key on the broker.
    public enum RoutingKey {
        log
    }

    @Bean
    public ConnectionFactory connectionFactory(@Value("${mq.host:localhost}") String host) {
        return new CachingConnectionFactory(host);
    }

    @Bean
    public RabbitTemplate rabbitTemplate(ConnectionFactory connectionFactory) {
        return new RabbitTemplate(connectionFactory);
    }

    @Bean
    public RabbitAdmin rabbitAdmin(ConnectionFactory connectionFactory) {
        return new RabbitAdmin(connectionFactory);
    }

    @Bean(name = "exchange-log")
    public TopicExchange exchange() {
        return new TopicExchange(Exchange.watcher.name());
    }
}
