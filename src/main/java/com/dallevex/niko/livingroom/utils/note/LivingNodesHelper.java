/*
 * Keeps a list of ILivingNode fragments and shows or hides them in bulk. The constructor stores
 * the tags to attach, and initAttach looks those tags up in a FragmentManager, registers each
 * match and hides it at once. addNode and removeNode commit fragment transactions and update the
 * list to match. Each bulk visibility method and query skips nodes reporting isNodeFree and, when
 * given a LivingNoteType, keeps only nodes whose type contains all bits of it.
 */
package com.dallevex.niko.livingroom.utils.note;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import huya.com.libcommon.log.LogManager;

import java.util.LinkedList;
import java.util.List;

public class LivingNodesHelper {

    private static final String TAG = "LivingNodesHelper";

    private String[] mAttachNodeTag = null;
    private List<ILivingNode> mNodes = null;

    public LivingNodesHelper(String[] attachNodes) {
        super();

        mNodes = new LinkedList<>();
        mAttachNodeTag = new String[attachNodes.length];
        // The tags are copied, so later changes to the caller's array do not alter which fragments
        // initAttach looks for.
        System.arraycopy(attachNodes, 0, mAttachNodeTag, 0, attachNodes.length);
    }

    public void clearNodes() {
        mNodes.clear();
    }

    /**
     * Fragments missing from the manager or not implementing ILivingNode are skipped; nothing
     * checks for entries already in the list, so repeated calls register the same fragment again.
     */
    public void initAttach(FragmentManager fragmentManager) {
        for (String tag : mAttachNodeTag) {
            Fragment node = fragmentManager.findFragmentByTag(tag);
            if (node != null && node instanceof ILivingNode) {
                ILivingNode livingNode = (ILivingNode) node;
                mNodes.add(livingNode);

                // Attached nodes start hidden, with animation off.
                LivingNoteVisible.setNodeVisible(false, false, node, livingNode);
            }
        }
    }

    /**
     * The manager is searched by tag first; only when nothing is found there is the list scanned
     * with TextUtils.equals, which also treats two null tags as equal. The result is cast
     * unchecked to whatever type the caller assigns it to.
     */
    public <T> T findNode(FragmentManager fragmentManager, String nodeTag) {

        if (fragmentManager == null) {
            LogManager.e(TAG, "get fragment manager null");
            return null;
        }

        ILivingNode fragment = (ILivingNode) fragmentManager.findFragmentByTag(nodeTag);
        if (fragment != null) {
            return (T) fragment;
        }

        for (ILivingNode node : mNodes) {
            if (node != null) {
                if (TextUtils.equals(node.getNodeTag(), nodeTag)) {
                    return (T) node;
                }
            }
        }

        return null;
    }

    public void add(ILivingNode node) {
        mNodes.add(node);
    }

    public void remove(ILivingNode node) {
        mNodes.remove(node);
    }

    public void addNode(int containerViewId, FragmentManager fragmentManager, Fragment node, ILivingNode livingNode, String nodeTag) {
        if (fragmentManager == null) {
            LogManager.e(TAG, "get fragment manager null");
            return;
        }

        FragmentTransaction transaction =fragmentManager.beginTransaction();
        if (transaction == null) {
            LogManager.e(TAG, "get fragment transaction null");
            return;
        }

        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved; the node joins the list right away although the transaction runs later.
        transaction.add(containerViewId, node, nodeTag).commitAllowingStateLoss();

        mNodes.add(livingNode);
    }

    public void removeNode(FragmentManager fragmentManager, Fragment node, String nodeTag) {
        if (fragmentManager == null) {
            LogManager.e(TAG, "get fragment manager null");
            return;
        }

        FragmentTransaction transaction =fragmentManager.beginTransaction();
        if (transaction == null) {
            LogManager.e(TAG, "get fragment transaction null");
            return;
        }

        // The list entry is located by nodeTag, but the transaction removes the fragment passed
        // in; when the tag matches nothing, neither the list nor the fragments change.
        ILivingNode livingNode = findNode(fragmentManager, nodeTag);
        if (livingNode != null) {
            LogManager.i(TAG, "method->removeNode,tag:" + nodeTag);
            mNodes.remove(livingNode);
            transaction.remove(node).commitAllowingStateLoss();
        } else {
            LogManager.e(TAG, "method->removeNode, not found node tag:" + nodeTag);
        }
    }

    /**
     * Type match uses LivingNoteType.isType: with nType Base (value 2), a BaseShowWith node (value
     * 3) matches because 2 & 3 == 2, while a ShowWith node (value 1) does not. Nodes already in
     * the wanted state are left alone.
     */
    public void setNodesVisible(LivingNoteType nType, boolean visible, boolean animEnable) {
        for (ILivingNode node : mNodes) {
            if (node.isNodeFree()) {
                continue;
            }

            if (node.getType().isType(nType) == false) {
                continue;
            }

            if (node.isNodeVisible() == visible) {
                continue;
            }

            node.setNodeVisible(visible, animEnable);
        }
    }

    /**
     * Unlike setNodesVisible, no current-state check is made, so matching nodes get
     * setNodeVisible(true) even when already shown.
     */
    public void setNodesShow(LivingNoteType nType, boolean animEnable) {
        for (ILivingNode node : mNodes) {
            if (node.isNodeFree()) {
                continue;
            }

            if (node.getType().isType(nType) == false) {
                continue;
            }

            node.setNodeVisible(true, animEnable);
        }
    }

    /**
     * Inverse of the typed setNodesVisible: acts only on nodes whose type does not contain nType.
     */
    public void setOtherNodesVisible(LivingNoteType nType, boolean visible, boolean animEnable) {
        for (ILivingNode node : mNodes) {
            if (node.isNodeFree()) {
                continue;
            }

            if (node.getType().isType(nType)) {
                continue;
            }

            if (node.isNodeVisible() == visible) {
                continue;
            }

            node.setNodeVisible(visible, animEnable);
        }
    }

    public void setNodesVisible(boolean visible, boolean animEnable) {

        LogManager.i(TAG, "method->setNodesVisible,visible: " + visible);
        for (ILivingNode node : mNodes) {
            if (node.isNodeFree()) {
                continue;
            }

            if (node.isNodeVisible() != visible) {
                node.setNodeVisible(visible, animEnable);
            }

            LogManager.i(TAG, "method->setNodesVisible,nodeVisible: " + (node.isNodeVisible() != visible) + " nodeTag: " + node.getNodeTag() );
        }
    }

    /**
     * True as soon as any non-free node is visible; false for an empty list.
     */
    public boolean isNodeVisible() {
        for (ILivingNode node : mNodes) {
            if (node.isNodeFree()) {
                continue;
            }

            if (node.isNodeVisible()) {
                return true;
            }
        }

        return false;
    }

    public boolean isNodesVisible(LivingNoteType nType) {
        for (ILivingNode node : mNodes) {
            if (node.isNodeFree()) {
                continue;
            }

            if (node.getType().isType(nType) == false) {
                continue;
            }

            if (node.isNodeVisible()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Relies on each node's own isNodeHidden, which is asked separately from isNodeVisible.
     */
    public boolean isNodesHidden(LivingNoteType nType) {
        for (ILivingNode node : mNodes) {
            if (node.isNodeFree()) {
                continue;
            }

            if (node.getType().isType(nType) == false) {
                continue;
            }

            if (node.isNodeHidden()) {
                return true;
            }
        }

        return false;
    }

}
