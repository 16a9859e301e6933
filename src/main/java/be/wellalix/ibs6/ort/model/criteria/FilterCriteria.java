/*
 * Persists a set of criteria as an ordered one-to-many list, with cascade and orphan removal tying
 * each criterion's lifecycle to its owner. Adding and removing keep both sides of the link in
 * step, and lookups match criteria to an attribute by object identity.
 */
package be.wellalix.ibs6.ort.model.criteria;

import be.wellalix.ibs6.ort.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

@Entity
public class FilterCriteria extends BaseEntity{

	private static final long serialVersionUID = -6610721502646862279L;

	/**
	 * Because of mappedBy, each criterion's filterCriteria field holds the link, so it must be set
	 * alongside the list.
	 */
	@OneToMany (targetEntity=Criterion.class, mappedBy="filterCriteria", cascade=CascadeType.ALL, orphanRemoval=true)
	@OrderBy(value="order")
	private List<Criterion> criteria = new ArrayList<Criterion>();

	public List<Criterion> getCriteria(){
		return criteria;
	}

	public void setCriteria(List<Criterion> criteria){
		this.criteria=criteria;
	}

	public boolean hasCriteraForEntityAttribute(EntityAttribute entityAttribute){
		for (Criterion criterion : this.getCriteria()){
			// Reference comparison, so a distinct but equal attribute instance does not match.
			if (entityAttribute==criterion.getEntityAttribute()) return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param entityAttribute
	 * @return an empty list of no criteria are found for the given entity attribute
	 */
	public List<Criterion> getCriteriaByEntityAttribute(EntityAttribute entityAttribute){
		// A null attribute is rejected here.
		if(entityAttribute==null)throw new IllegalArgumentException("The entityAttribute can not be null");
		List<Criterion> list = new ArrayList<Criterion>();
		for (Criterion criterion : this.getCriteria()){
			if (entityAttribute==criterion.getEntityAttribute()){
				list.add(criterion);
			}
		}
		return list;
	}

	public void addCriterion(Criterion criterion) {
		if (criterion==null)throw new IllegalArgumentException("Unable to add a null as criterion to the filter criteria");
		criterion.setFilterCriteria(this);
		criteria.add(criterion);
	}
	
	public void removeCriterion(Criterion criterion) {
		if (criterion==null)throw new IllegalArgumentException("Unable to remove a null criterion from the filter criteria");
		// Clearing the back reference keeps both sides of the mapping consistent.
		criterion.setFilterCriteria(null);
		criteria.remove(criterion);
	}
	
	public void removeAll() {
		// Back references must be cleared before emptying the list.
		for(Criterion criterion : getCriteria()){
			criterion.setFilterCriteria(null);
		}
		getCriteria().clear();
	}

}
