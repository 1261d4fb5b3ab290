/*
 * Response carrying a list of RelationItem entries at tag 0 and an int at tag 1 of the JCE/TAF
 * tagged format. writeTo drops the list tag when vItems is null. On first use, readFrom builds a
 * static one-element template list so the stream knows which element type to decode, then reads
 * both tags as optional.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelationListRsp extends JceStruct implements Cloneable {
   // Template list the input stream uses to decode tag 0.
   static ArrayList<RelationItem> cache_vItems;
   public ArrayList<RelationItem> vItems = null;
   public int iHasMore = 0;

   public RelationListRsp() {
      this.setVItems(this.vItems);
      this.setIHasMore(this.iHasMore);
   }

   public RelationListRsp(ArrayList<RelationItem> vItems, int iHasMore) {
      this.setVItems(vItems);
      this.setIHasMore(iHasMore);
   }

   public ArrayList<RelationItem> getVItems() {
      return this.vItems;
   }

   public void setVItems(ArrayList<RelationItem> vItems) {
      this.vItems = vItems;
   }

   public int getIHasMore() {
      return this.iHasMore;
   }

   public void setIHasMore(int iHasMore) {
      this.iHasMore = iHasMore;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         RelationListRsp rsp = (RelationListRsp)other;
         // Equality needs both the lists and iHasMore to match, and the list comparison happens
         // first.
         return !JceUtil.equals(this.vItems, rsp.vItems)?false:JceUtil.equals(this.iHasMore, rsp.iHasMore);
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         // Returns 0 after printing a stack trace, on every call.
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public Object clone() {
      Object cloned = null;

      try {
         // Object.clone copies only the reference, so the clone and the source share one
         // ArrayList.
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return cloned;
   }

   public void writeTo(JceOutputStream out) {
      if(this.vItems != null) {
         out.write(this.vItems, 0);
      }

      // iHasMore is always written, even when it is 0.
      out.write(this.iHasMore, 1);
   }

   public void readFrom(JceInputStream in) {
      // The null check means the template list is filled once and then reused by every later read.
      if(cache_vItems == null) {
         cache_vItems = new ArrayList();
         // The element type is taken from this prototype item.
         RelationItem item = new RelationItem();
         cache_vItems.add(item);
      }

      // The decoded list replaces vItems. iHasMore falls back to its current value when tag 1 is
      // missing.
      this.setVItems((ArrayList)in.read(cache_vItems, 0, false));
      this.setIHasMore(in.read(this.iHasMore, 1, false));
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.vItems, "vItems");
      displayer.display(this.iHasMore, "iHasMore");
   }

   public String className() {
      return "Show.RelationListRsp";
   }

   public String fullClassName() {
      return "com.dallevex.oversea.nimo.server.model.wup.Show.RelationListRsp";
   }
}
