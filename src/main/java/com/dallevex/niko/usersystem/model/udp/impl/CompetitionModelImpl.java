package com.dallevex.niko.usersystem.model.udp.impl;

/**
 * The e-sports competitions of the categories page (it loads nothing yet).
 */
public class CompetitionModelImpl {
}
