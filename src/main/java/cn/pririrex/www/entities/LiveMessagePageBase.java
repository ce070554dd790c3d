package cn.pririrex.www.entities;

/**
 * A page of a room's live messages.
 */
public class LiveMessagePageBase extends BaseResponse {
}
