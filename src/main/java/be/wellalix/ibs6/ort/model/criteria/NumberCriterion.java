package be.wellalix.ibs6.ort.model.criteria;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("NUMBER")
public class NumberCriterion extends Criterion{

	private static final long serialVersionUID = -6672429175815663081L;

	protected BigDecimal startNumber;
	protected BigDecimal endNumber;

	
	public BigDecimal getStartNumber() {
		return startNumber;
	}

	public void setStartNumber(BigDecimal startNumber) {
		this.startNumber = startNumber;
	}

	public BigDecimal getEndNumber() {
		return endNumber;
	}

	public void setEndNumber(BigDecimal endNumber) {
		this.endNumber = endNumber;
	}
	
	@Override
	public List<Object> getParameters(){
		List<Object> parameters = new ArrayList<Object>();

		// Only set bounds are added. With just endNumber set, the list is [endNumber], so position
		// cannot tell start from end.
		if (this.startNumber != null)
			parameters.add(this.startNumber);
		if (this.endNumber != null)
			parameters.add(this.endNumber);
		return parameters;
	}

	@Override
	protected void copyFieldsInto(Criterion criterion) {
		// Other Criterion types are left unchanged. BigDecimal is immutable, so both criteria may
		// share the same values.
		if (criterion instanceof NumberCriterion) {
			NumberCriterion nc = (NumberCriterion) criterion;
			nc.setStartNumber(this.getStartNumber());
			nc.setEndNumber(this.getEndNumber());
		}
	}
}
