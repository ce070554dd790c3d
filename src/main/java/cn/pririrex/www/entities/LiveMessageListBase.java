package cn.pririrex.www.entities;

/**
 * The socket answer with a page of live messages.
 */
public class LiveMessageListBase extends BaseResponse {
}
