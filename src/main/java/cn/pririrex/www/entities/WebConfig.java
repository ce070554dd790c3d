package cn.pririrex.www.entities;

/**
 * The web pages' domain configuration.
 */
public class WebConfig {
}
